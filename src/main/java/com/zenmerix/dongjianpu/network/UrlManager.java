/*
 * Declares the app's HTTP API as a Retrofit service interface, where every call returns an RxJava
 * Flowable that performs the request when subscribed. Calls carrying the domain:1 header are the
 * api/, home/ and {id} paths, while the forum.php, plugin.php and search.php calls omit it.
 * Parameters travel three ways: as query maps or single queries in the URL, as a JSON object body,
 * or as multipart form parts for uploads.
 */
package com.zenmerix.dongjianpu.network;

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

import com.google.gson.JsonObject;

import io.reactivex.Flowable;

import java.util.HashMap;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Holds only the nested service interface, from which Retrofit builds the implementation.
 */
public class UrlManager {
    public interface NetService{
        /**
         * Each entry in the map becomes a query parameter on home/music/xmllist.
         */
        @GET("home/music/xmllist")
        @Headers("domain:1")
        Flowable<DynamicGraphBean> getDynamicGraphList(@QueryMap HashMap<String, String> map);
        /**
         * Uses the same path, header and parameters as getDynamicGraphList; only the method name
         * differs, so both send identical requests for the same map.
         */
        @GET("home/music/xmllist")
        @Headers("domain:1")
        Flowable<DynamicGraphBean> getSearchDynamicGraphList(@QueryMap HashMap<String, String> map);
        /**
         * Has the same map-driven query shape, sent to the collect_sort path.
         */
        @GET("home/music/collect_sort")
        @Headers("domain:1")
        Flowable<DynamicGraphBean> getSearchDynamicGraphZrList(@QueryMap HashMap<String, String> map);
        /**
         * The fixed mod and api parameters in the path string stay, and the map's entries are
         * appended after them.
         */
        @GET("forum.php?mod=forumdisplay&api=1")
        Flowable<JiaoChengDetailBean> getJiaoChengDetail(@QueryMap HashMap<String, String> map);
        /**
         * Takes no arguments, so the request is always the fixed forum.php?api=1 URL.
         */
        @GET("forum.php?api=1")
        Flowable<JiaoChengBean> getJiaoChengList();
        @GET("plugin.php?id=jnpar_discuzapi&apiid=4&orderby=viewnum&ascdesc=desc")
        Flowable<ContentListBean> getGuitarList(@Query("page") String page, @Query("catid") String catid);
        @GET("search.php?mod=portal&searchsubmit=yes&api=1")
        Flowable<ContentListBean> getSearchList(@QueryMap HashMap<String, String> map);
        /**
         * The id replaces the whole relative path, and Retrofit URL-encodes it because encoded is
         * not set.
         */
        @GET("{id}")
        @Headers("domain:1")
        Flowable<JpEditBean> getSelfDetailJson(@Path("id") String id);
        @Multipart
        @POST("api/music/addxml")
        @Headers("domain:1")
        Flowable<String> uploadFile(@Part MultipartBody.Part file,
                                    @Part("sname") RequestBody sname,
                                    @Part("yuandiao") RequestBody yuandiao,
                                    @Part("xuandiao") RequestBody xuandiao,
                                    @Part("paihao") RequestBody paihao,
                                    @Part("paishu") RequestBody paishu,
                                    @Part("singer") RequestBody singer,
                                    @Part("arranger") RequestBody arranger);
        /**
         * This overload adds four extra parts, and Java tells the two apart by parameter count,
         * eight against twelve. The deerjs part is filled from the singerContent argument.
         */
        @Multipart
        @POST("api/music/addxml")
        @Headers("domain:1")
        Flowable<UploadBean> uploadFile(@Part MultipartBody.Part file,
                                    @Part("sname") RequestBody sname,
                                    @Part("yuandiao") RequestBody yuandiao,
                                    @Part("xuandiao") RequestBody xuandiao,
                                    @Part("paihao") RequestBody paihao,
                                    @Part("paishu") RequestBody paishu,
                                    @Part("singer") RequestBody singer,
                                    @Part("arranger") RequestBody arranger,
                                    @Part("content") RequestBody content,
                                    @Part("deerjs") RequestBody singerContent,
                                    @Part("composer") RequestBody composer,
                                    @Part("lyricist") RequestBody lyricist);
        /**
         * page goes into the query next to the fixed plugin parameters.
         */
        @GET("plugin.php?id=xcrecords:xyapi&pmod=xy")
        Flowable<PaiHangBean> getpaiHangList(@Query("page") String page);
        /**
         * tid selects the thread, while the view and api parameters are fixed.
         */
        @GET("forum.php?mod=viewthread&api=1")
        Flowable<VideoDetailBean> getVideoDetail(@Query("tid") String tid);

        /**
         * A POST whose token travels in the URL query, not in a body.
         */
        @POST("plugin.php?id=jnpar_discuzapi&apiid=3")
        Flowable<MemberBean> getMemberDatail(@Query("apitoken") String apitoken);
        //获取最新会员价格
        @GET("api/user/level_info_new")
        @Headers("domain:1")
        Flowable<PriceNewBean> getMemberPrice(@QueryMap HashMap<String, String> map);

        /**
         * The trade number goes in the query string, and this POST declares no body.
         */
        @POST("plugin.php?id=jnpar_pay:query2")
        Flowable<PayStateBean> getPayState(@Query("out_trade_no") String outtrade);
        /**
         * The order parameters from the map go into the URL query of this POST rather than into a
         * form body.
         */
        @Headers("domain:1")
        @POST("api/order/add")
        Flowable<PayBean> getPay(@QueryMap HashMap<String, String> map);
        //获取联合登录的信息
        @GET("plugin.php?id=xinxiu_network:extend&action=send_url&url=http://www.site.example/")
        Flowable<UnionBean> getToken(@Query("token") String token);
        //获取登陆信息
        @GET("api/login/index")
        @Headers("domain:1")
        Flowable<LoginNewBean> getLoginDetail(@QueryMap HashMap<String, String> map);
        //刷新最新会员信息
        @GET("api/user/user_info")
        @Headers("domain:1")
        Flowable<MemberState> updateMemberState();
        /**
         * Unlike getSelfDetailJson, the id goes in as a query parameter on a fixed path, and the
         * reply is read as a SelfDetailBean.
         */
        @GET("api/music/music_txt")
        @Headers("domain:1")
        Flowable<SelfDetailBean> getSelfDetail(@Query("id") String id);

        //收藏列表
        @POST("api/music_collect/collect_list")
        @Headers("domain:1")
        Flowable<CollectListBean> getCollectionList();
        //收藏外链谱
        @POST("api/music_collect/collect_list_ot")
        @Headers("domain:1")
        Flowable<CollectOtListBean> getOtCollectionList();

        //添加收藏
        @POST("api/music_collect/collect_ot")
        @Headers("domain:1")
        Flowable<CollectBean> saveOtCollection(@Body JsonObject jsonParams);

        //添加收藏
        @POST("api/music_collect/collect")
        @Headers("domain:1")
        Flowable<CollectBean> saveCollection(@Body JsonObject jsonParams);

        //移除收藏
        @POST("api/music_collect/cancel_collect")
        @Headers("domain:1")
        Flowable<CollectBean> cancleCollection(@Body JsonObject jsonParams);

        //移除外链收藏
        @POST("api/music_collect/cancel_collect_ot")
        @Headers("domain:1")
        Flowable<CollectBean> cancleOtCollection(@Body JsonObject jsonParams);

        //上传着编乐谱
        @POST("api/music/addcontent")
        @Headers("domain:1")
        Flowable<UploadBean> upLoadJp(@Body JsonObject jsonParams);
    }

}
