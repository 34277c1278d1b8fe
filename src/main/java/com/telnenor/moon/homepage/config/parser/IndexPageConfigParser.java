/*
 * Turns a JSON array of typed config blocks into an IndexPageConfigModel, then drops disabled
 * items. parse reads each block's integer "type" and its "items", routes types 0 to 3 to
 * announcements, banners, sections and placeholder groups, and ignores any other type.
 * filterNotEnableItems and removeItemNotEnableFromList then remove entries whose enable flag is
 * false from the first three lists. Any exception during parsing is printed and turns into a null
 * result, as does a null array from JSON.parseArray.
 */
package com.telnenor.moon.homepage.config.parser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telnenor.moon.configcenter.parser.BaseModel;
import com.telnenor.moon.configcenter.parser.IConfigCenterClientParser;
import com.telnenor.moon.homepage.config.model.AnnouncementModel;
import com.telnenor.moon.homepage.config.model.IndexPageConfigBaseModel;
import com.telnenor.moon.homepage.config.model.IndexPageConfigModel;
import com.telnenor.moon.homepage.config.model.SectionModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class IndexPageConfigParser implements IConfigCenterClientParser{

    @Override
    public BaseModel parse(String configStr) {
        try {
            IndexPageConfigModel result = new IndexPageConfigModel();
            JSONArray datas = JSON.parseArray(configStr);
            int size;
            // A null array leads to a null return, and the empty model built above is discarded.
            if(datas==null){
                result =null;
            }else {
                size = datas.size();
                for(int i=0;i<size;i++){
                    JSONObject jsonObject = datas.getJSONObject(i);
                    if(jsonObject==null) continue;
                    // getInteger returns an Integer, so a block without "type" fails on unboxing,
                    // the catch below runs and the whole parse returns null.
                    int type = jsonObject.getInteger("type");
                    // Each matching block replaces its list outright, so when two blocks share a
                    // type only the later one's items survive. Example:
                    // [{"type":1,"items":[{"img":"a","enable":true},{"img":"b","enable":false}]}]
                    // yields bannerConfigs holding only "a" after filtering, while the other three
                    // lists stay the empty ones from the constructor.
                    if(type == 0){//news
                        result.announcements= JSON.parseArray(jsonObject.getString("items"),AnnouncementModel.class);
                    }else if(type == 1){//banner
                        result.bannerConfigs= JSON.parseArray(jsonObject.getString("items"),IndexPageConfigBaseModel.class);
                    }else if(type == 2){//内容栏
                        result.sectionModelConfigs= JSON.parseArray(jsonObject.getString("items"),SectionModel.class);
                    }else if(type == 3){//占位区域，每项为一组配置
                        JSONArray array = jsonObject.getJSONArray("items");
                        // A type 3 block with no items array is skipped, keeping whatever
                        // placeholder list was there before.
                        if(array==null) continue;
                        List<List<IndexPageConfigBaseModel>> thirdResult = new ArrayList<List<IndexPageConfigBaseModel>>();
                        for(int j=0;j<array.size();j++){
                            JSONArray sectionJSON = array.getJSONArray(j);
                            // Null or empty groups are dropped, and so are groups that parse to
                            // nothing, so items [[a],[],[b,c]] gives two groups: [a] and [b,c].
                            if(sectionJSON==null || sectionJSON.size()==0) continue;
                            List<IndexPageConfigBaseModel> list = JSON.parseArray(sectionJSON.toString(), IndexPageConfigBaseModel.class);
                            if(list!=null&&list.size()>0){
                                thirdResult.add(list);
                            }
                        }
                        // The group list is replaced whole, so a later type 3 block overrides an
                        // earlier one.
                        result.thirdModelConfigs = thirdResult;
                    }
                }
                // Filtering runs once, after all blocks are read; placeholder groups are not
                // passed through it, so their disabled items are kept.
                filterNotEnableItems(result);
            }
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * 过滤所有 非启用的资源内容项
     *
     * @param result 需要过滤的内容项
     */
    private void filterNotEnableItems(IndexPageConfigModel result) {
        // Banners go through the shared helper. Sections and announcements are looped inline
        // because a List<SectionModel> or List<AnnouncementModel> cannot be passed where a
        // List<IndexPageConfigBaseModel> is expected.
        removeItemNotEnableFromList(result.bannerConfigs);
        if(result.sectionModelConfigs!=null&&result.sectionModelConfigs.size()>0){
            // Removing through the iterator lets items be dropped during the loop without a
            // ConcurrentModificationException.
            for(Iterator<SectionModel> iterator = result.sectionModelConfigs.iterator(); iterator.hasNext();){
                IndexPageConfigBaseModel model = iterator.next();
                if(!model.enable) iterator.remove();
            }
        }

        if(result.announcements!=null && result.announcements.size()>0){
            for(Iterator<AnnouncementModel> iterator = result.announcements.iterator(); iterator.hasNext();){
                IndexPageConfigBaseModel model = iterator.next();
                if(!model.enable) iterator.remove();
            }
        }
    }

    /**
     * 过滤所有 非启用的资源内容项
     *
     * @param list 需要过滤的内容项
     */
    private void removeItemNotEnableFromList(List<IndexPageConfigBaseModel> list) {
        // A null or empty list is left as it is.
        if(list!=null && list.size()>0){
            for(Iterator<IndexPageConfigBaseModel> iterator = list.iterator(); iterator.hasNext();){
                IndexPageConfigBaseModel model = iterator.next();
                if(!model.enable) iterator.remove();
            }
        }
    }
}
