/*
 * Presenter contract for a TaskView with two loads: loadUserTask, and loadTaskCpus for a given
 * code.
 */
package unnamed;

import com.hannesdorfmann.mosby.mvp.MvpPresenter;

public interface TaskPresenter extends MvpPresenter<TaskView> {

    void loadUserTask();

    void loadTaskCpus(String code);
}
