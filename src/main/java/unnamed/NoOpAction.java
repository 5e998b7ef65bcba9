/*
 * An RxJava Action1 that accepts any value and ignores it.
 */
package unnamed;

import rx.functions.Action1;
class NoOpAction implements Action1<Object> {

    @Override
    public void call(Object o) {

    }
}
