/*
 * Fetches data for sharing an item or a shop through two channels. getAuction and getShop send an
 * Mtop request asynchronously with a search keyword. They turn the first entry of the response's
 * "result" array into an AuctionDO or ShopDO and hand it, or null on any failure, to a
 * MtopDataBackListener. The token, default ad position and sclick calls instead queue a request on
 * the shared MoonSpiceManager, and RoboSpice delivers the outcome to the caller's RequestListener.
 * The Context given to the constructor is what each Mtop instance is obtained from.
 */
package com.telnenor.moon.detail.module;

import android.content.Context;

import com.telnenor.moon.detail.data.model.AuctionDO;
import com.telnenor.moon.detail.data.model.ShopDO;
import com.telnenor.moon.detail.data.request.AdzoneDefaultGetRequest;
import com.telnenor.moon.detail.data.request.AdzonePublisherUrlRequest;
import com.telnenor.moon.detail.data.request.MtopAuctionListRequest;
import com.telnenor.moon.detail.data.request.MtopShopListRequest;
import com.telnenor.moon.detail.data.request.TaoTaokenGetTokenAndTxUrlRequest;
import com.telnenor.moon.detail.data.request.TaoTaokenGetTokenRequest;
import com.telnenor.union.app.infrastructure.MoonSpiceManager;
import com.octo.android.robospice.request.listener.RequestListener;

import mtopsdk.mtop.common.MtopCallback;
import mtopsdk.mtop.common.MtopFinishEvent;
import mtopsdk.mtop.intf.Mtop;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 详情分享数据
 *
 */
public class DetailShareDataModule {

    /**
     * Used in this class only to obtain the Mtop instance for each request.
     */
    private final Context context;
    private MoonSpiceManager mSpiceManager = null;

    /**
     * 初始化参数
     *
     * @param spiceManager
     * @param context      上下文
     */
    public DetailShareDataModule(MoonSpiceManager spiceManager, Context context) {
        this.mSpiceManager = spiceManager;
        this.context = context;
    }

    /**
     * Once the request finishes, listener.backData is called a single time. It gets a filled
     * AuctionDO when the API reports success and "result" holds at least one object, and null
     * otherwise. Only the first match is read; any further results are ignored.
     */
    public void getAuction(String keyword, final MtopDataBackListener listener) {


        MtopAuctionListRequest request = new MtopAuctionListRequest();
        request.setKeyword(keyword);
        MtopCallback.MtopFinishListener finishListener = new MtopCallback.MtopFinishListener() {
            @Override
            public void onFinished(MtopFinishEvent event, Object o) {
                if(event.getMtopResponse().isApiSuccess()){
                    byte[] responsebyte = event.getMtopResponse().getBytedata();
                    JSONObject response = event.getMtopResponse().getDataJsonObject();
                    if(response!=null){
                        JSONArray result = response.optJSONArray("result");
                            if(result!=null&&result.length()>0){
                                JSONObject data = null;
                                try {
                                    data = result.getJSONObject(0);
                                    AuctionDO mAuctionDO = new AuctionDO();
                                    // org.json's opt getters supply defaults for missing keys:
                                    // false for istk, an empty string for the text fields and 0
                                    // for the id, so a sparse entry still yields an object rather
                                    // than an error.
                                    mAuctionDO.istk = data.optBoolean("istk");
                                    mAuctionDO.pic = data.optString("pictUrl");
                                    mAuctionDO.zkFinalPrice = data.optString("zkFinalPrice");
                                    mAuctionDO.tkCommFee = data.optString("tkCommFee");
                                    mAuctionDO.title = data.optString("title");
                                    mAuctionDO.nid = data.optLong("auctionId");
                                    listener.backData(mAuctionDO);
                                    // Returning here keeps the null callback at the end from also
                                    // firing after a successful parse.
                                    return;
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                    }
                }
                listener.backData(null);
            }
        };

        // The request is built against the Mtop instance for the stored Context and sent without
        // blocking, and the result reaches the caller only through finishListener.
        Mtop mtop = Mtop.instance(context);
        mtop.build(request, "703115@moon_android_5.5.5").addListener(finishListener).asyncRequest();
    }

    /**
     * Follows the same flow as getAuction but maps the first result to a ShopDO. Here sellerId is
     * kept as a string and no numeric id is read.
     */
    public void getShop(String keyword, final MtopDataBackListener listener){

        MtopCallback.MtopFinishListener finishListener = new MtopCallback.MtopFinishListener() {
            @Override
            public void onFinished(MtopFinishEvent event, Object o) {
                if(event.getMtopResponse().isApiSuccess()){
                    byte[] responsebyte = event.getMtopResponse().getBytedata();
                    JSONObject response = event.getMtopResponse().getDataJsonObject();
                    if(response!=null){
                        JSONArray result = response.optJSONArray("result");
                        if(result!=null&&result.length()>0){
                            JSONObject data = null;
                            try {
                                data = result.getJSONObject(0);
                                ShopDO shopDO = new ShopDO();
                                // Missing keys give false or an empty string, so no field of a
                                // returned ShopDO is null.
                                shopDO.istk = data.optBoolean("istk");
                                shopDO.shopUrl = data.optString("shopUrl");
                                shopDO.avgCommissionRate = data.optString("avgCommissionRate");
                                shopDO.sellerId = data.optString("sellerId");
                                shopDO.title = data.optString("title");
                                shopDO.pictUrl = data.optString("pictUrl");
                                listener.backData(shopDO);
                                return;
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                    listener.backData(null);

            }
        };

        MtopShopListRequest request = new MtopShopListRequest();
        request.setKeyword(keyword);
        Mtop mtop = Mtop.instance(context);
        mtop.build(request, "703115@moon_android_5.5.5").addListener(finishListener).asyncRequest();

    }

    /**
     * 获取淘口令
     */
    public void getTaoToken(String groupId, String materialId, String title, String url, RequestListener mtopListener) {
        // Execution and callback delivery are left to the spice manager, and this method returns
        // straight away.
        mSpiceManager.execute(new TaoTaokenGetTokenRequest(groupId, materialId, title, url),
                mtopListener);
    }

    /**
     * 获取淘口令和转换链接
     */
    public void getTaoToekenAndTxUrl(String groupId, String materialId, String title, String url, String txUrl, RequestListener mtopListener) {
        mSpiceManager.execute(new TaoTaokenGetTokenAndTxUrlRequest(groupId, materialId, title, url, txUrl),
                mtopListener);
    }

    /**
     * 获取默认广告位
     */
    public void getDefaultAdzon(RequestListener mtopListener) {
        mSpiceManager.execute(new AdzoneDefaultGetRequest(),
                               mtopListener);
    }

    /**
     * 获取sclick链接
     */
    public void getSclick(AdzonePublisherUrlRequest.AdzonePublisherUrlDTO dto, RequestListener mtopListener) {
        mSpiceManager.execute(new AdzonePublisherUrlRequest(dto), mtopListener);
    }

    /**
     * Receives an AuctionDO from getAuction, a ShopDO from getShop, or null when nothing could be
     * read. The parameter type is Object, so the receiver must know which call it made before
     * casting.
     */
    public interface MtopDataBackListener {
        void backData(Object o);
    }

}
