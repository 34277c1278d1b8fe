/*
 * Builds the home screen from a remote page config read through ConfigCenterModule: a child banner
 * fragment, an announcement strip, a grid of promotion entries, and rows of collection views.
 * returnCreateView inflates the layout, looks up the containers and fills each section once.
 * onResume refills the sections on every later resume and re-reads the config each time. The grid
 * merges a fixed local list of entries with the config's sections, matched by id. The grid and the
 * collection rows are rebuilt only when the config hands back a different list object than the one
 * last stored. The options menu shows a login item only while the user is not logged in.
 */
package com.telnenor.moon.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnenor.moon.R;
import com.telnenor.moon.configcenter.data.ConfigCenterModule;
import com.telnenor.moon.dao.SettingManager;
import com.telnenor.moon.detail.DetailUrlUtil;
import com.telnenor.moon.homepage.config.model.AnnouncementModel;
import com.telnenor.moon.homepage.config.model.IndexPageConfigBaseModel;
import com.telnenor.moon.homepage.config.model.IndexPageConfigModel;
import com.telnenor.moon.homepage.config.model.SectionModel;
import com.telnenor.moon.homepage.config.parser.IndexPageConfigParser;
import com.telnenor.moon.login.LoginManager;
import com.telnenor.moon.network.MoonSpiceService;
import com.telnenor.moon.network.MoonUrl;
import com.telnenor.moon.service.BeanContext;
import com.telnenor.moon.ui.uicomponent.BannerFragment;
import com.telnenor.moon.ui.uicomponent.gallery.CommonBannerFragment;
import com.telnenor.moon.utils.StringUtil;
import com.telnenor.moon.utils.ToastUtil;
import com.telnenor.moon.view.CollectionItem3View;
import com.telnenor.moon.view.SpreadItemView;
import com.octo.android.robospice.SpiceManager;
import com.taobao.login4android.Login;
import com.taobao.statistic.CT;
import com.taobao.statistic.TBS;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class HomeFragment extends BaseFragment implements CommonBannerFragment.IHiddenBanner{

	private static final String TAG = "HomeFragment";
	
	/**
	 * Config key that every section reader here passes to ConfigCenterModule, each parsing it with
	 * IndexPageConfigParser into an IndexPageConfigModel.
	 */
	public static String HOME_CONFIG_NAME="/rgn/rmact/moon-app-config-v4.php";
	private GridView materialGridView;
	private MaterialGridAdapter gridAdapter;
	private LinearLayout mBannerLayout;
	private LinearLayout mCollectionLayout;
	private LinearLayout mAnnocementLayout;
    /**
     * Null until initViews runs, which is why onResume checks it before refreshing the banners.
     */
    private BannerFragment commmonbanner;
    private SpiceManager mSpiceManager = new SpiceManager(MoonSpiceService.class);
    private IndexPageConfigModel configModel = null;

	private View contentView;
    private boolean isFirstOnResume = true;

	/**
	 * The last section list taken from the config. It is compared by reference, not by content, to
	 * decide whether the grid must be rebuilt.
	 */
	List<SectionModel> materialConfigItems;
	/**
	 * The list the grid adapter shows. The click listener indexes it by click position, so it must
	 * stay the same list the adapter holds.
	 */
	private List<PromotionItemData> promotionItemList;
    /**
     * The last collection row list taken from the config, compared by reference in getTopLineData.
     */
    private List<List<IndexPageConfigBaseModel>> thirdModelConfigs = null;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
		// Started with the activity here and cancelled and stopped in onDestroy, so requests do not outlive
		// the fragment.
		mSpiceManager.start(getActivity());
	}
	
	/**
	 * Puts the banner fragment into the feed_banner container as a child fragment. It also
	 * registers this fragment as the banner's callback, so hiddenBanner and showBanner can toggle
	 * mBannerLayout.
	 */
	private void initViews(View rootView, Bundle savedInstanceState) {
        //add feed ads
        commmonbanner = new BannerFragment();
        commmonbanner.setImageGroupName(this.getClass().getSimpleName());
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        mBannerLayout = (LinearLayout) rootView.findViewById(
                R.id.feed_banner_fragment_warpper);
        commmonbanner.setiHiddenBanner(this);
        fragmentTransaction.replace(R.id.feed_banner_fragment_warpper, commmonbanner);
        // commitAllowingStateLoss lets the commit go through even after the host has saved its
        // state.
        fragmentTransaction.commitAllowingStateLoss();
	}


	@Override
	public void onDestroy() {
		super.onDestroy();
		mSpiceManager.cancelAllRequests();
		mSpiceManager.shouldStop();
	}

	@Override
	public String getSimplePageName() {
		return "首页";
	}
	
	@Override
	public void onResume() {
	    super.onResume();
		updateMenuIcon();
		// The first resume follows returnCreateView, which already built every section, so it is
		// skipped. Later resumes re-read the config. The grid and collection only rebuild when the
		// config hands back a different list object or their view is still empty.
		if(!isFirstOnResume){
            if(commmonbanner != null) {
                commmonbanner.initBanners();
            }
		    initAnnocementView(contentView);
		    initMaterialGridView(contentView);
		    initCollectionView(contentView);
        }
        isFirstOnResume = false;
	}
	
	private Menu mMenu;
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.menu_home, menu);
		mMenu = menu;
		updateMenuIcon();
	}

	/**
	 * Called when the menu is created, on every resume and after a successful login. It does
	 * nothing until onCreateOptionsMenu has stored mMenu.
	 */
	public void updateMenuIcon(){
		if(mMenu != null){
			MenuItem item = mMenu.findItem(R.id.action_login);
			if(item != null){
				SettingManager setting = BeanContext.get(SettingManager.class);
				if(!setting.isLogined()){
					item.setVisible(true);
				}else{
					item.setVisible(false);
				}
			}
		}
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        // With a still-valid session, a click only records the event. After a login attempt, the
        // menu is refreshed on success only, and a failed login leaves it as it was.
        if (item.getItemId() == R.id.action_login) {
            TBS.Page.ctrlClicked(CT.Button, "登录");
            if(!Login.checkSessionValid()){ // 只有session失效的时候才去调登录接口
                LoginManager.getInstance().login(getActivity(), new LoginManager.LoginCallbackListener(){

					@Override
					public void onLoginFailed() {
					}

					@Override
					public void onLoginSuccess() {
						updateMenuIcon();
					}
                	
                });
            }
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
	}

	@Override
	public View returnCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// Any exception while building the sections is shown as a toast and printed, and whatever
		// contentView holds is still returned.
		try {
			contentView = inflater.inflate(R.layout.layout_home, container, false);
			initView(contentView);
            initViews(contentView, savedInstanceState);
		}catch(Exception e){
			ToastUtil.toast(getActivity(), e.getMessage());
			e.printStackTrace();
		}

		return contentView;
	}

	/**
	 * 首个promoteritem 为搜索您的关键字
	 * @param localItems
	 */
	private void initItemsData(List<PromotionItemData> localItems){
		// Seeds eight built-in entries. The last one has id -1 and an empty url, so clicking it
		// shows the not-available toast unless the config overrides it.
		localItems.add(new PromotionItemData(10101, MoonUrl.getMaterialItemUrl(10101), R.string.spread_search_goods, R.drawable.fronticon_promote));
		localItems.add(new PromotionItemData(10102, MoonUrl.getMaterialItemUrl(10102), R.string.spread_fav_goods, R.drawable.fronticon_promote_fav));
		
		localItems.add(new PromotionItemData(10201, MoonUrl.getMaterialItemUrl(10201), R.string.spread_search_shops, R.drawable.fronticon_promote_shop));
		localItems.add(new PromotionItemData(10202, MoonUrl.getMaterialItemUrl(10202), R.string.spread_fav_shops, R.drawable.fronticon_promote_shop_fav));
		
		localItems.add(new PromotionItemData(10104, MoonUrl.getMaterialItemUrl(10104), R.string.auction_bought, R.drawable.fronticon_buylist));
		localItems.add(new PromotionItemData(10103, MoonUrl.getMaterialItemUrl(10103), R.string.auction_car, R.drawable.fronticon_shoppingcar));
		localItems.add(new PromotionItemData(20301, MoonUrl.getMaterialItemUrl(20301), R.string.spread_activities, R.drawable.fronticon_shen));
		
		localItems.add(new PromotionItemData(-1, "", R.string.spread_more, R.drawable.fronticon_more));

		// Sections are merged only when the config's list object differs from the stored one.
		// Otherwise promotionItemList keeps its previous value, unless the stored list is null or
		// empty, in which case the seeds below replace it.
		configModel = (IndexPageConfigModel) ConfigCenterModule.getInstance().getConfigModel(HOME_CONFIG_NAME, new IndexPageConfigParser());
        if (configModel != null) {
            List<SectionModel> materialConfigItemsTmp = configModel.sectionModelConfigs;
            if (materialConfigItems != materialConfigItemsTmp) {
                materialConfigItems = configModel.sectionModelConfigs;
                if(materialConfigItems != null && materialConfigItems.size() > 0){
                    promotionItemList = mergeMaterialItems(materialConfigItems, localItems);
                }
            }
        }
		if(materialConfigItems == null || materialConfigItems.size() == 0){
			promotionItemList = localItems;
		}
	}
	
	/**
	 * Merges config sections into localItems in place and returns that same list. For each
	 * non-null section it scans the entries by id. A match is overwritten with the remote title,
	 * image and url when the section is enabled, or removed when it is disabled. An enabled
	 * section with no match is appended when the scan reaches the last entry. Example with the
	 * eight seeds: a disabled section 10102 leaves seven entries, and an enabled section 30001 is
	 * then appended after the id -1 entry.
	 */
	private List<PromotionItemData> mergeMaterialItems(List<SectionModel> configItems, List<PromotionItemData> localItems){
		SettingManager settingManager = BeanContext.get(SettingManager.class);
		for(SectionModel configItem : configItems){
			if(configItem != null ){
				for(int i=0; i<localItems.size(); i++){
					// Built on every pass but used only when the section is appended.
					PromotionItemData promotionItemData = new PromotionItemData(configItem);
					if(configItem.id == localItems.get(i).id){
					    if (configItem.enable) {//field in local item and in network config item are duplicate
							localItems.get(i).title = configItem.title;
							localItems.get(i).iconUrl = configItem.img;
							localItems.get(i).url = configItem.url;
					    }else{
					        localItems.remove(i);//disabled in network config, then remove local item from list
					    }
						// Stopping at once also keeps the index valid after a remove.
						break;
					}else if(i == localItems.size()-1 && configItem.enable){
						promotionItemData.isNew = settingManager.isMaterialNew(promotionItemData.id);
						localItems.add(promotionItemData);
					}
					
				}
			}
		}
		return localItems;
	}
    /**
     * parentView is not used; the rows are built from the config into mCollectionLayout.
     */
    private void initCollectionView(View parentView) {
        getTopLineData();
    }
	/**
	 * Rebuilds the adapter only when the section list changed, the grid has no adapter, or no
	 * config exists. Otherwise the
	 * current grid stays.
	 */
	private void initMaterialGridView(View parentView) {
		boolean needRefreshView = false;
		List<PromotionItemData> localItems = new ArrayList<PromotionItemData>();
        configModel = (IndexPageConfigModel) ConfigCenterModule.getInstance().getConfigModel(HOME_CONFIG_NAME, new IndexPageConfigParser());
        if(configModel != null) {
            List<SectionModel> materialConfigItemsTmp = configModel.sectionModelConfigs;
            if (materialConfigItems != materialConfigItemsTmp || materialGridView.getAdapter() == null) {
                needRefreshView = true;
                // When the section list changed, initItemsData has already merged it into
                // localItems and stored it, so the merge below runs a second time on that list.
                // When only the adapter was missing, the merge below is the only one.
                initItemsData(localItems);
                materialConfigItems = configModel.sectionModelConfigs;
                if (materialConfigItems != null && materialConfigItems.size() > 0) {
                    promotionItemList = mergeMaterialItems(materialConfigItems, localItems);
                }
            }
        } else {
            // Without a config, only the seeds are shown and the grid is rebuilt on every call.
            needRefreshView = true;
            initItemsData(localItems);
        }
		if(needRefreshView){
			if(materialConfigItems == null || materialConfigItems.size() == 0){
				promotionItemList = localItems;
			}
			// A fresh adapter replaces the old one. The listener reads promotionItemList when an
			// item is clicked, not when the listener is set.
			gridAdapter = new MaterialGridAdapter(parentView.getContext());
			gridAdapter.setDataList(promotionItemList);
			materialGridView.setAdapter(gridAdapter);
			materialGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// The tag holds the item's url, so a missing url
					// arrives here as null.
					String url = (String) view.getTag();
					String title = ((SpreadItemView)view).getTitle();
					//将new属性置为false,并且写入持久化
					SettingManager setting = BeanContext.get(SettingManager.class);
					// The new flag is cleared and stored by entry id before the url is checked, so
					// this also happens for entries that cannot open.
					setting.setMaterialNew(false, promotionItemList.get(position).id);
					
					((SpreadItemView)view).setNewIconVisible(false);
					// Only a url starting with http, in any letter case, is opened through
					// getPromotionExternUrl. Anything else, such as the seeded more entry's empty
					// url, shows not_available.
					if(url == null || StringUtils.isEmpty(url)
							|| !url.toLowerCase().startsWith("http")){
						TBS.Adv.ctrlClicked(CT.Button, "Grid-"+title);
						ToastUtil.toast(parent.getContext(), R.string.not_available);
					}else{
						TBS.Adv.ctrlClicked(CT.Button, "Grid-"+title, "url:"+url);
						Intent intent = DetailUrlUtil.getIntent(parent.getContext(), MoonUrl.getPromotionExternUrl(url), title);
						startActivity(intent);
					}
				}
			});
		}
	}
	@Override
	public void beforeCreateView() {
		setImageAndHideTitle();
        getSupportActionBar().setDisplayShowCustomEnabled(false); // 不显示自定义名称
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
	}


	/**
	 * The fields must be looked up before the three init calls, which write to them. onResume
	 * later reruns the same calls on the saved contentView.
	 */
	private void initView(View contentView){
		materialGridView = (GridView)contentView.findViewById(R.id.material_gridview);
		mCollectionLayout = (LinearLayout)contentView.findViewById(R.id.collection_layout);
		mAnnocementLayout = (LinearLayout)contentView.findViewById(R.id.annocement_id);
		initAnnocementView(contentView);
		initMaterialGridView(contentView);
		initCollectionView(contentView);
	}

	/**
	 * Shows only the first announcement. A missing view, a missing config or an empty list hides
	 * the strip. A null first entry leaves the strip's visibility unchanged.
	 */
	private void initAnnocementView(View contentView){
		final IndexPageConfigModel configModel = (IndexPageConfigModel) ConfigCenterModule.getInstance().getConfigModel(HOME_CONFIG_NAME, new IndexPageConfigParser());
		
		if(contentView == null 
				|| configModel == null 
				|| configModel.announcements == null 
				|| configModel.announcements.size() == 0){
			mAnnocementLayout.setVisibility(View.GONE);
		}else{
			final AnnouncementModel announcementModel = configModel.announcements.get(0);
			if(announcementModel != null){
				mAnnocementLayout.setVisibility(View.VISIBLE);
				TextView title = (TextView)contentView.findViewById(R.id.annocement_title);
				title.setText(announcementModel.title);
				TextView subTitle = (TextView)contentView.findViewById(R.id.annocement_subtitle);
				subTitle.setText(announcementModel.subTitle);
				
				mAnnocementLayout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						TBS.Page.buttonClicked("公告");
						// The url is passed to DetailUrlUtil as is, without the http check that
						// the grid applies.
						String url = announcementModel.url;
						Intent intent = DetailUrlUtil.getIntent(mAnnocementLayout.getContext(), url, announcementModel.title);
						startActivity(intent);
					}
				});
				
			}
		}
	}

    private void getTopLineData() {
        // A null config leaves the existing rows untouched.
        IndexPageConfigModel configModel = (IndexPageConfigModel) ConfigCenterModule.getInstance().getConfigModel(HOME_CONFIG_NAME, new IndexPageConfigParser());
		if(configModel != null) {
			List<List<IndexPageConfigBaseModel>> thirdModelConfigsTmp = configModel.thirdModelConfigs;
            // Rebuild on a new list object or an empty layout. Old rows are cleared first so they are not
            // duplicated. A null or empty new list leaves the previous rows in place.
            if(thirdModelConfigs != thirdModelConfigsTmp || mCollectionLayout.getChildCount() == 0) {
                thirdModelConfigs = configModel.thirdModelConfigs;
                if (thirdModelConfigs != null && thirdModelConfigs.size() > 0) {
                    mCollectionLayout.removeAllViews();
                    for (List<IndexPageConfigBaseModel> collectionData : thirdModelConfigs) {
                        // Null or empty rows are skipped.
                        if (collectionData != null && collectionData.size() > 0) {
                            showCollectionItem(collectionData);
                        }
                    }
                }
            }

        }
    }

    private void showCollectionItem(List<IndexPageConfigBaseModel> collections) {
        // Only rows of one to five entries get a view, which is built with the row size. A row of
        // any other size is dropped without notice.
        if (collections.size() != 1
                && collections.size() != 2
                && collections.size() != 3
                && collections.size() != 4
                && collections.size() != 5) {
            return;
        }
        CollectionItem3View collectionItem3View = new CollectionItem3View(getActivity(), collections.size());
        collectionItem3View.setConfigCollectionItems(collections);
        mCollectionLayout.addView(collectionItem3View);
    }

	/**
	 * Shows the list given through setDataList without copying it. getItem and getView expect
	 * setDataList to have been called first.
	 */
	class MaterialGridAdapter extends BaseAdapter {

        private List<PromotionItemData> dataList;
		private Context context;

		MaterialGridAdapter(Context context){
			this.context = context;
		}
		@Override
		public int getCount() {
			return dataList == null ? 0 : dataList.size();
		}

		@Override
		public Object getItem(int position) {
			return dataList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
		public void setDataList(List<PromotionItemData> datas){
			this.dataList = datas;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A view is created only when none is passed in. Every row is bound on each call.
			SpreadItemView itemView;
			if(convertView == null){
				itemView = new SpreadItemView(context);
			}else{
				itemView = (SpreadItemView)convertView;
			}
			PromotionItemData data = dataList.get(position);
			// A non-empty remote title or icon url takes priority over the local resource id.
			// Entries created from the config have 0 for both resource ids.
			if(StringUtil.isEmpty(data.title)){
				itemView.setTitle(data.titleId);
			}else{
				itemView.setTitle(data.title);
			}
			if(StringUtil.isEmpty(data.iconUrl)){
				itemView.setIcon(data.iconId);
			}else{
				itemView.setIcon(data.iconUrl);
			}
			itemView.setNewIconVisible(data.isNew);
			// The click listener reads the url back from this tag.
			itemView.setTag(data.url);
			return itemView;
		}
	}


	@Override
	public void hiddenBanner() {
		if(mBannerLayout != null){
			mBannerLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void showBanner() {
		if(mBannerLayout != null){
			mBannerLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * One grid entry. Built-in entries carry string and drawable resource ids. Config entries
	 * carry a title, an image url and a url, with both resource ids at 0.
	 */
	class PromotionItemData{
		
		int id;
		int titleId;
		String url;
		int iconId;
		String iconUrl;//remote
		String title;//remote
		boolean isNew;
		
		PromotionItemData(int id, String url, int titleId, int iconId){
			this.id = id;
			this.titleId = titleId;
			this.url = url;
			this.iconId = iconId;
			iconUrl = null;
			title = null;
			isNew = false;
		}
		PromotionItemData(SectionModel item){
			// A null section leaves every field at its Java default: id 0, null strings and false.
			if(null != item){
				this.id = item.id;
				titleId = 0;
				this.url = item.url;
				iconId = 0;
				iconUrl = item.img;
				title = item.title;
				isNew = false;
			}
		}
	}
	
}
