/*
 * Static helpers over the common API, reached through the ServiceLocator singleton. Most methods
 * return an Observable that runs the call through HttpResultTransformer and then parses the
 * payload, either into a list with GsonListFunc or into one object with ObjectParseFunc;
 * scheduling and subscribing are left to the caller. Several share-invite loaders add a step that
 * decodes the image into a bitmap for certain ids. postEvent and reportDevice subscribe themselves
 * with SchedulerTransformers.ioToMainThread instead of returning an Observable.
 */
package unnamed;

import rx.functions.Func1;
import rx.Subscription;
import rx.Observable;
import android.os.Build;
import android.support.annotation.Nullable;

import com.cyvaza.wt.data.bo.HttpResult;
import com.cyvaza.wt.data.bo.common.GiftEntity;
import com.cyvaza.wt.data.bo.common.NewVersion;
import com.cyvaza.wt.data.bo.common.ReportEntity;
import com.cyvaza.wt.data.bo.common.ShareInviteEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ShareRepository {

    /**
     * Fetches the gift list, parses it into GiftEntity objects and then pages it. An exception
     * thrown in either map, such as a null list reaching toGroups, arrives as onError on the
     * returned Observable.
     */
    public static Observable<List<List<GiftEntity>>> loadGiftGroups() {
        return ServiceLocator.getInstance().getCommonApi().getGiftList()
                .compose(HttpResultTransformer.createTransformer())
                .map(new GsonListFunc<>(GiftEntity.class))
                .map(new Func1<List<GiftEntity>, List<List<GiftEntity>>>() {

                    @Override
                    public List<List<GiftEntity>> call(List<GiftEntity> giftEntities) {
                        return toGroups(giftEntities);
                    }

                    // Splits the gifts into pages of at most eight entries
                    private List<List<GiftEntity>> toGroups(List<GiftEntity> giftEntities) {
                        List<List<GiftEntity>> list = new ArrayList<>();
                        List<GiftEntity> group = new ArrayList<>();
                        for (GiftEntity entity : giftEntities) {
                            group.add(entity);
                            if (group.size() >= 8) {
                                list.add(group);
                                group = new ArrayList<>();
                            }
                        }
                        // Keeps the last partial page and skips an empty one. For example, 19
                        // gifts give pages of 8, 8 and 3, 16 give exactly two pages, and an empty
                        // list gives an empty outer list.
                        if (group.size() > 0) {
                            list.add(group);
                        }
                        return list;
                    }
                });
    }

    public static Observable<NewVersion> loadNewVersion(final int type) {
        return apiService().checkVersion(type)
                .compose(HttpResultTransformer.<HttpResult>createTransformer())
                .map(new ObjectParseFunc<>(NewVersion.class));
    }

    /**
     * Delegates to fetchShareInvite with page and page size both 0. Only id decides the bitmap
     * step below; type is just forwarded, and entities for other ids come back with no bitmap set.
     */
    public static Observable<ShareInviteEntity> loadShareInvite(int type, final int id) {
        return fetchShareInvite(type, id, 0, 0)
                .map(new Func1<ShareInviteEntity, ShareInviteEntity>() {
                    @Override
                    public ShareInviteEntity call(ShareInviteEntity result) {
                        // For 3, 4 and 7 the image is also decoded into a bitmap
                        if (id == 4 || id == 3 || id == 7) {
                            result.setBitmap(BitmapUtils.decodeBitmap(result.getImage()));
                        }
                        return result;
                    }
                });
    }

    /**
     * Used by loadShareInvite. page and pageSize go straight through to shareVideo, and the result
     * is parsed into one ShareInviteEntity without any bitmap decoding.
     */
    public static Observable<ShareInviteEntity> fetchShareInvite(int type, int id, int page, int pageSize) {
        return ServiceLocator.getInstance().getCommonApi().shareVideo(type, id, page, pageSize)
                .compose(HttpResultTransformer.<HttpResult>createTransformer())
                .map(new ObjectParseFunc<>(ShareInviteEntity.class));
    }


    /**
     * Sends the constant 1 together with the code to shareInviteByPhone and returns the parsed
     * entity; unlike the id-based loaders, it never decodes a bitmap.
     */
    public static Observable<ShareInviteEntity> loadShareInviteByCode(String code) {
        return apiService().shareInviteByPhone(1, code)
                .compose(HttpResultTransformer.<HttpResult>createTransformer())
                .map(new ObjectParseFunc<>(ShareInviteEntity.class));
    }

    /**
     * Starts the request at once and returns only the Subscription, which the caller can use to
     * cancel it. The response goes to an empty onResult and the empty _onError drops errors, so
     * nothing reaches the caller.
     */
    public static Subscription postEvent(int type, int count, int id) {
        return apiService().reportVideoFilter(type, count, id)
                .compose(SchedulerTransformers.<HttpResult>ioToMainThread())
                .subscribe(new HttpBaseSubscriber<HttpResult>() {
                    @Override
                    protected void _next(HttpResult result) {
                        onResult(result);
                    }

                    @Override
                    protected void _onError(Throwable e) {

                    }

                    protected void onResult(@Nullable HttpResult result) {
                    }
                });
    }

    public static Observable<List<ReportEntity>> loadReportEntities() {
        return ServiceLocator.getInstance().getCommonApi().getCommReportList()
                .compose(HttpResultTransformer.<HttpResult>createTransformer())
                .map(new GsonListFunc<>(ReportEntity.class));
    }

    public static Observable<ShareInviteEntity> loadShareInviteById(int id) {
        return apiService().shareInvite(id)
                .compose(HttpResultTransformer.<HttpResult>createTransformer())
                .map(new ObjectParseFunc<>(ShareInviteEntity.class))
                .map(new Func1<ShareInviteEntity, ShareInviteEntity>() {
                    @Override
                    public ShareInviteEntity call(ShareInviteEntity src) {
                        // This is the same bitmap step as in loadShareInvite. Decoding runs inside
                        // map, on whatever scheduler the caller's chain puts it on, and an
                        // exception from the decode ends the stream with onError.
                        if (id == 4 || id == 3 || id == 7) {
                            src.setBitmap(BitmapUtils.decodeBitmap(src.getImage()));
                        }
                        return src;
                    }
                });
    }

    public static Observable<ShareInviteEntity> loadShareInviteWithOption(int id, int page) {
        return apiService().shareInviteVroom(id, page)
                .compose(HttpResultTransformer.<HttpResult>createTransformer())
                .map(new ObjectParseFunc<>(ShareInviteEntity.class))
                .map(new Func1<ShareInviteEntity, ShareInviteEntity>() {
                    @Override
                    public ShareInviteEntity call(ShareInviteEntity src) {
                        if (id == 4 || id == 3 || id == 7) {
                            src.setBitmap(BitmapUtils.decodeBitmap(src.getImage()));
                        }
                        return src;
                    }
                });
    }

    public static Observable<String> loadServerString() {
        return apiService().getRegAgreement()
                .compose(HttpResultTransformer.<HttpResult>createTransformer())
                .map(new ObjectParseFunc<>(String.class));
    }

    public static Observable<ShareInviteEntity> loadShareInviteAt(int id, int targetId) {
        return apiService().shareToUser(id, targetId)
                .compose(HttpResultTransformer.<HttpResult>createTransformer())
                .map(new ObjectParseFunc<>(ShareInviteEntity.class))
                .map(new Func1<ShareInviteEntity, ShareInviteEntity>() {
                    @Override
                    public ShareInviteEntity call(ShareInviteEntity src) {
                        if (id == 4 || id == 3 || id == 7) {
                            src.setBitmap(BitmapUtils.decodeBitmap(src.getImage()));
                        }
                        return src;
                    }
                });
    }

    public static void reportDevice() {
        Logger.log("ShareRepository", "reportDevice");
        // The values sent are built from android.os.Build and the default Locale: DEVICE, BRAND
        // and MODEL joined by a semicolon and a space, Android plus the SDK level such as Android
        // 28, and a language code such as en.
        final String model = Build.DEVICE + "; " + Build.BRAND + "; " + Build.MODEL;
        final String osVersion = "Android " + Build.VERSION.SDK_INT;
        String language = Locale.getDefault().getLanguage();
        // The Subscription is not kept, so this report cannot be cancelled; success and failure
        // are only written to the log.
        apiService().reportDevice(model, osVersion, language)
                .compose(SchedulerTransformers.<HttpResult>ioToMainThread())
                .subscribe(new HttpBaseSubscriber<HttpResult>() {
                    @Override
                    protected void _next(@Nullable HttpResult data) {
                        onResult(data);
                    }

                    @Override
                    protected void _onError(Throwable e) {
                        Logger.log("ShareRepository", "reportDevice: " + e.getMessage());
                    }

                    protected void onResult(@Nullable HttpResult data) {
                        Logger.log("ShareRepository", "reportDevice: success");
                    }
                });
    }

    /**
     * Looks the CommonApi up through ServiceLocator on every call instead of storing it, the same
     * lookup that several methods above make inline.
     */
    private static CommonApi apiService() {
        return ServiceLocator.getInstance().getCommonApi();
    }
}
