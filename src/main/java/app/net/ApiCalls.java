/*
 * Exposes each backend endpoint as a static call that builds a Flowable from the shared Retrofit
 * service and subscribes the caller's CommonSubscriber to it through execute. Each method only
 * forwards its arguments, in the same order, to the service method, so the request shape is set by
 * UrlManager.NetService. The returned Disposable can be handed to BasePresenter.addSubscribe so
 * detachView disposes it.
 */
package app.net;

import com.zenmerix.dongjianpu.bean.CollectBean;
import com.zenmerix.dongjianpu.bean.CollectListBean;
import com.zenmerix.dongjianpu.bean.CollectOtListBean;
import com.zenmerix.dongjianpu.bean.ContentListBean;
import com.zenmerix.dongjianpu.bean.DynamicGraphBean;
import com.zenmerix.dongjianpu.bean.JiaoChengBean;
import com.zenmerix.dongjianpu.bean.JiaoChengDetailBean;
import com.zenmerix.dongjianpu.bean.JpEditBean;
import com.zenmerix.dongjianpu.bean.LoginNewBean;
import com.zenmerix.dongjianpu.bean.MemberBean;
import com.zenmerix.dongjianpu.bean.MemberState;
import com.zenmerix.dongjianpu.bean.PaiHangBean;
import com.zenmerix.dongjianpu.bean.PayBean;
import com.zenmerix.dongjianpu.bean.PayStateBean;
import com.zenmerix.dongjianpu.bean.PriceNewBean;
import com.zenmerix.dongjianpu.bean.SelfDetailBean;
import com.zenmerix.dongjianpu.bean.UnionBean;
import com.zenmerix.dongjianpu.bean.UploadBean;
import com.zenmerix.dongjianpu.bean.VideoDetailBean;
import com.zenmerix.dongjianpu.network.CommonSubscriber;
import com.zenmerix.dongjianpu.network.UrlManager;

import com.google.gson.JsonObject;

import io.reactivex.Flowable;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class ApiCalls extends RetrofitHolder {
    /**
     * Built once when the class loads, which calls RetrofitHolder.getRetrofit and so creates the
     * OkHttpClient with its interceptors and disk cache before any endpoint runs.
     */
    public static final UrlManager.NetService service = getRetrofit().create(UrlManager.NetService.class);


    public static Disposable getMemberPrice(CommonSubscriber<PriceNewBean> subscriber, HashMap<String, String> params) {
        return execute(service.getMemberPrice(params), subscriber);
    }

    public static Disposable getLoginDetail(CommonSubscriber<LoginNewBean> subscriber, HashMap<String, String> params) {
        return execute(service.getLoginDetail(params), subscriber);
    }

    public static Disposable getPay(CommonSubscriber<PayBean> subscriber, HashMap<String, String> params) {
        return execute(service.getPay(params), subscriber);
    }

    /**
     * Unlike the other payment calls, this query takes a single string rather than a map.
     */
    public static Disposable getPayState(CommonSubscriber<PayStateBean> subscriber, String params) {
        return execute(service.getPayState(params), subscriber);
    }

    /**
     * Sends no arguments of its own; like every call here it still carries the token header that
     * TokenInterceptor adds.
     */
    public static Disposable updateMemberState(CommonSubscriber<MemberState> subscriber) {
        return execute(service.updateMemberState(), subscriber);
    }

    /**
     * Collection writes take a JsonObject value instead of a string map; the Ot variants use the same form.
     */
    public static Disposable saveCollection(CommonSubscriber<CollectBean> subscriber, JsonObject params) {
        return execute(service.saveCollection(params), subscriber);
    }

    public static Disposable cancelCollection(CommonSubscriber<CollectBean> subscriber, JsonObject params) {
        // Calls the service method cancleCollection; the Ot pair below uses separate service
        // methods but returns the same CollectBean type.
        return execute(service.cancleCollection(params), subscriber);
    }

    public static Disposable saveOtCollection(CommonSubscriber<CollectBean> subscriber, JsonObject params) {
        return execute(service.saveOtCollection(params), subscriber);
    }

    public static Disposable cancelOtCollection(CommonSubscriber<CollectBean> subscriber, JsonObject params) {
        return execute(service.cancleOtCollection(params), subscriber);
    }

    /**
     * Both list reads take no parameters but decode into different types, CollectListBean and
     * CollectOtListBean, so their results are not interchangeable.
     */
    public static Disposable getCollectionList(CommonSubscriber<CollectListBean> subscriber) {
        return execute(service.getCollectionList(), subscriber);
    }

    public static Disposable getOtCollectionList(CommonSubscriber<CollectOtListBean> subscriber) {
        return execute(service.getOtCollectionList(), subscriber);
    }

    /**
     * The three dynamic-graph calls share DynamicGraphBean as their result type and differ only in
     * the service method they invoke.
     */
    public static Disposable getDynamicGraphList(CommonSubscriber<DynamicGraphBean> subscriber, HashMap<String, String> params) {
        return execute(service.getDynamicGraphList(params), subscriber);
    }

    public static Disposable getSearchDynamicGraphList(CommonSubscriber<DynamicGraphBean> subscriber, HashMap<String, String> params) {
        return execute(service.getSearchDynamicGraphList(params), subscriber);
    }

    public static Disposable getSearchDynamicGraphZrList(CommonSubscriber<DynamicGraphBean> subscriber, HashMap<String, String> params) {
        return execute(service.getSearchDynamicGraphZrList(params), subscriber);
    }

    public static Disposable getJiaoChengList(CommonSubscriber<JiaoChengBean> subscriber) {
        return execute(service.getJiaoChengList(), subscriber);
    }

    public static Disposable getJiaoChengDetail(CommonSubscriber<JiaoChengDetailBean> subscriber, HashMap<String, String> params) {
        return execute(service.getJiaoChengDetail(params), subscriber);
    }

    public static Disposable getVideoDetail(CommonSubscriber<VideoDetailBean> subscriber, String id) {
        return execute(service.getVideoDetail(id), subscriber);
    }

    /**
     * getSelfDetail and getSelfDetailJson take the same id string but decode into SelfDetailBean
     * and JpEditBean respectively.
     */
    public static Disposable getSelfDetail(CommonSubscriber<SelfDetailBean> subscriber, String id) {
        return execute(service.getSelfDetail(id), subscriber);
    }

    public static Disposable getSelfDetailJson(CommonSubscriber<JpEditBean> subscriber, String id) {
        return execute(service.getSelfDetailJson(id), subscriber);
    }

    /**
     * Forwards openId to the service method getMemberDatail.
     */
    public static Disposable getMemberDetail(CommonSubscriber<MemberBean> subscriber, String openId) {
        return execute(service.getMemberDatail(openId), subscriber);
    }

    /**
     * page is passed as a string, as in getPaiHangList; PageParams and ListParams also store page
     * as a string.
     */
    public static Disposable getGuitarList(CommonSubscriber<ContentListBean> subscriber, String pid, String page) {
        return execute(service.getGuitarList(pid, page), subscriber);
    }

    public static Disposable getPaiHangList(CommonSubscriber<PaiHangBean> subscriber, String page) {
        return execute(service.getpaiHangList(page), subscriber);
    }

    public static Disposable getSearchList(CommonSubscriber<ContentListBean> subscriber, HashMap<String, String> params) {
        return execute(service.getSearchList(params), subscriber);
    }

    /**
     * Sends one file part plus eleven RequestBody fields; they are forwarded by position, so
     * callers must keep the argument order of the service declaration.
     */
    public static Disposable uploadFile(CommonSubscriber<UploadBean> subscriber, MultipartBody.Part fileGuide, RequestBody wx_openid, RequestBody jplevel, RequestBody jpyanshen, RequestBody jpzhonghua, RequestBody zongfen, RequestBody yzdengji, RequestBody jszhouqi, RequestBody yingxiangli, RequestBody jile, RequestBody qingxin, RequestBody pingfen) {
        return execute(service.uploadFile(fileGuide, wx_openid, jplevel, jpyanshen, jpzhonghua, zongfen, yzdengji, jszhouqi, yingxiangli, jile, qingxin, pingfen), subscriber);
    }


    /**
     * Passes the code as a single string, unlike OAuthParams.buildAuthCodeParams, which wraps a
     * code in a map with grant_type, appid and secret.
     */
    public static Disposable getToken(CommonSubscriber<UnionBean> subscriber, String code) {
        return execute(service.getToken(code), subscriber);
    }

    /**
     * uploadJp takes a JsonObject value, while uploadFile sends multipart parts.
     */
    public static Disposable uploadJp(CommonSubscriber<UploadBean> subscriber, JsonObject params) {
        return execute(service.upLoadJp(params), subscriber);
    }

    /**
     * After the RxSchedulers transformer is applied, subscribeWith returns the subscriber it was
     * given, so the Disposable returned is the caller's CommonSubscriber itself; subscribing
     * starts the request at once.
     */
    public static <T> Disposable execute(Flowable<T> flowable, CommonSubscriber<T> subscriber) {
        return flowable.compose(RxSchedulers.transformer())
                .subscribeWith(subscriber);
    }
}
