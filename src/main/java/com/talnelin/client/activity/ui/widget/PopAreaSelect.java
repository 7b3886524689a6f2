/*
 * Shows a bottom popup for picking a province, then a city, then a district from a region tree
 * bundled in the app's "area.json" asset. Setup flattens the tree into one list where each entry
 * keeps its parent's code, and getArea filters that list by parent code to fill the level list.
 * selectState records which level the next tap fills. The three header texts show progress and let
 * the user step back a level. A district tap hands the accumulated SelectAreaBean to the listener
 * and closes the popup.
 */
package com.talnelin.client.activity.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalvoza.mutils.MUtils;
import com.talnelin.client.activity.R;
import com.talnelin.client.activity.bean.AreaBean;
import com.talnelin.client.activity.bean.AreaResponse;
import com.talnelin.client.activity.bean.HotCityResponse;
import com.talnelin.client.activity.bean.SelectAreaBean;
import com.talnelin.domesticyto.view.CustomPopWindow;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements OnClickListener itself so the province and city header texts can send their taps to
 * onClick.
 */
public class  PopAreaSelect implements View.OnClickListener{
    private CustomPopWindow customPopWindow;
    private BaseQuickAdapter<HotCityResponse.ItemsBean,BaseViewHolder>hotCityAdapter;
    private BaseQuickAdapter<AreaResponse.LeafRegionsBean,BaseViewHolder>areaAdapter;
    private List<HotCityResponse.ItemsBean>hotCityList=new ArrayList<>();
    private View mView;
    private Context context;
    private RecyclerView recyclerView;
    private RecyclerView hotRecyclerView;
    private HotCityResponse hotCityBean;
    /**
     * Read only in showAtLocation, so a change applies on the next show.
     */
    private boolean hotCityVISIBLE=true;
    private TextView tv_pov,tv_city,tv_region;
    /**
     * 1 means the list shows provinces, 2 cities, 3 districts; it says which fields of
     * selectAreaBean the next list tap writes.
     */
    private int selectState=1;
    private LinearLayout hotCityLayout;
    /**
     * One instance lives as long as the popup and is passed to the listener on every selection;
     * fields from earlier selections stay until overwritten.
     */
    private SelectAreaBean selectAreaBean=new SelectAreaBean();
    private String selectCode;
    private String selectName;
    private onAreaSelectListener mOnAreaSelectListener;
    /**
     * Flattened region tree; top-level entries carry "" as parent code, which is what initData
     * asks for.
     */
    private List<AreaResponse.LeafRegionsBean>areaList=new ArrayList<>();

    private List<AreaBean> mAreaBeanList;


    /**
     * Lines are trimmed and joined without separators before parsing. Any read failure, including
     * a missing asset, swaps the buffer for "[]", so the list ends up empty instead of the
     * constructor throwing.
     */
    private void readJson(){
        StringBuffer  mBuffer = new StringBuffer();
        try (InputStreamReader  isr = new InputStreamReader(context.getAssets().open("area.json"));
             BufferedReader  br = new BufferedReader(isr)) {
            String  line;
            while ((line = br.readLine()) != null) {
                mBuffer.append(line.trim());
            }
        } catch (Exception e) {
            mBuffer = new StringBuffer("[]");
        }
        Gson  gson = new Gson();
        List<AreaBean> areaBeans = gson.fromJson(mBuffer.toString(), new TypeToken<List<AreaBean>>() {}.getType());
        mAreaBeanList = areaBeans;
        // Starts the walk with "" so provinces get the same parent key that getArea("") looks for.
        toMap("",mAreaBeanList);
    }

    /**
     * Depth-first walk that appends each node before its children; a province P holding city C
     * holding district D gives (P,""), (C,P), (D,C). A null child list ends that branch.
     */
    private void toMap(String parentCode,List<AreaBean>areaBeans){
        if(areaBeans==null) return;
        for (AreaBean bean:areaBeans){
            AreaResponse.LeafRegionsBean regionsBean=new AreaResponse.LeafRegionsBean();
            regionsBean.setCode(bean.getCode());
            regionsBean.setName(bean.getName());
            regionsBean.setParentCode(parentCode);
            areaList.add(regionsBean);
            toMap(bean.getCode(),bean.getChild());
        }
    }

    public PopAreaSelect(Context context) {
        this.context=context;
        // Runs initView first because the popup builder needs mView; region data is loaded last,
        // and the list stays empty until initData or showAtLocation calls getArea.
        init(context);
    }

    private void init(Context context) {
        initView();
        initCustomPopWindow();
        readJson();
    }

    private void initView() {
        mView = LayoutInflater.from(context).inflate(R.layout.pop_area_select,null);
        recyclerView=mView.findViewById(R.id.rv_address_list);
        hotRecyclerView=mView.findViewById(R.id.rv_hot_city);
        hotCityLayout=mView.findViewById(R.id.ll_hot_city);
        tv_pov=mView.findViewById(R.id.tv_pov);
        tv_city=mView.findViewById(R.id.tv_city);
        tv_region=mView.findViewById(R.id.tv_region);
        tv_pov.setOnClickListener(this);
        tv_city.setOnClickListener(this);
        tv_region.setOnClickListener(this);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        // Hot cities are laid out three per row.
        GridLayoutManager gridManager = new GridLayoutManager(context,3);

        recyclerView.setLayoutManager(manager);
        hotRecyclerView.setLayoutManager(gridManager);
        (hotCityAdapter=new BaseQuickAdapter<HotCityResponse.ItemsBean, BaseViewHolder>(R.layout.item_hot_city_layout) {
            @Override
            protected void convert(BaseViewHolder helper, HotCityResponse.ItemsBean item) {
                helper.setText(R.id.tv_name,item.getName());
               // The checked flag set by the click handler below decides the highlighted
               // background and white text.
               if (item.isCheck()){
                   helper.setBackgroundRes(R.id.tv_name,R.drawable.shape_hot_area_click);
                   helper.setTextColor(R.id.tv_name,context.getResources().getColor(R.color.white));
               }else {
                   helper.setBackgroundRes(R.id.tv_name,R.drawable.shape_hot_area_def);
                   helper.setTextColor(R.id.tv_name,context.getResources().getColor(R.color.text));
               }
            }
        }).setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Single choice: the tapped item is flagged and every other item is cleared, then
                // the whole list is redrawn.
                for (int i=0;i<adapter.getData().size();i++){
                    if (i==position){
                        ((HotCityResponse.ItemsBean)adapter.getData().get(i)).setCheck(true);
                    }else {
                        ((HotCityResponse.ItemsBean)adapter.getData().get(i)).setCheck(false);
                    }
                }
                hotCityAdapter.notifyDataSetChanged();
                // A hot city gives both province and city at once, so state jumps straight to 3
                // and the list loads that city's districts.
                HotCityResponse.ItemsBean itemsBean= (HotCityResponse.ItemsBean) adapter.getData().get(position);
                selectAreaBean.povName=itemsBean.getParentName();
                selectAreaBean.povCode=itemsBean.getParentCode();
                selectAreaBean.cityName=itemsBean.getName();
                selectAreaBean.cityCode=itemsBean.getCode();
                selectState=3;
                tv_pov.setTextColor(context.getResources().getColor(R.color.text));
                tv_city.setTextColor(context.getResources().getColor(R.color.text));
                tv_region.setTextColor(context.getResources().getColor(R.color.voucher_text_color));
                tv_pov.setText(itemsBean.getParentName());
                tv_city.setText(itemsBean.getName());
                tv_region.setText("请选择");
                tv_region.setVisibility(View.VISIBLE);
                tv_city.setVisibility(View.VISIBLE);
                getArea(itemsBean.getCode());
            }
        });
        hotCityAdapter.bindToRecyclerView(hotRecyclerView);
        areaAdapter=new BaseQuickAdapter<AreaResponse.LeafRegionsBean, BaseViewHolder>(R.layout.item_area_select_layout) {
            @Override
            protected void convert(BaseViewHolder helper, AreaResponse.LeafRegionsBean item) {
                // Stripes by adapter position: even rows grey, odd rows white.
                if(helper.getLayoutPosition()%2==0){
                    helper.setBackgroundColor(R.id.tv_name,Color.parseColor("#eeeeee"));
                }else{
                    helper.setBackgroundColor(R.id.tv_name,context.getResources().getColor(R.color.white));
                }
                helper.setText(R.id.tv_name,item.getName());
                // The listener is reattached on every bind, so it captures the item currently
                // bound to this row.
                helper.getView(R.id.tv_name).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        selectCode=item.getCode();
                        selectName=item.getName();
                        // Level 1 stores the province, moves to state 2 and lists that province's
                        // cities.
                        if (selectState==1){
                            tv_pov.setText(selectName);
                            tv_pov.setTextColor(context.getResources().getColor(R.color.text));
                            tv_city.setText("请选择");
                            tv_city.setTextColor(context.getResources().getColor(R.color.voucher_text_color));
                            tv_city.setVisibility(View.VISIBLE);
                            selectAreaBean.povCode=selectCode;
                            selectAreaBean.povName=selectName;
                            selectState=2;
                            areaAdapter.getData().clear();
                            areaAdapter.notifyDataSetChanged();
                            getArea(selectCode);
                        }else  if(selectState==2){
                            selectState=3;
                            tv_region.setVisibility(View.VISIBLE);
                            tv_city.setTextColor(context.getResources().getColor(R.color.text));
                            tv_city.setText(selectName);
                            tv_region.setText("请选择");
                            tv_region.setTextColor(context.getResources().getColor(R.color.voucher_text_color));
                            selectAreaBean.cityCode=selectCode;
                            selectAreaBean.cityName=selectName;
                            areaAdapter.getData().clear();
                            areaAdapter.notifyDataSetChanged();
                            getArea(selectCode);
                        }else if(selectState==3){
                            selectAreaBean.regionCode=selectCode;
                            selectAreaBean.regionName=selectName;
                            if (mOnAreaSelectListener!=null){
                                mOnAreaSelectListener.areaSelect(selectAreaBean);
                            }
                            customPopWindow.dissmiss();
                        }
                    }
                });
            }
        };
        areaAdapter.bindToRecyclerView(recyclerView);
    }

    private void initCustomPopWindow() {
        customPopWindow = new CustomPopWindow.PopupWindowBuilder(context)
                .setView(mView)
                .enableBackgroundDark(true)//弹出popWindow时，背景是否变暗
                .setBgDarkAlpha(0.7f)//控制亮度
                .size(ViewGroup.LayoutParams.MATCH_PARENT, MUtils.displayUtil.getScreenHeight(context) / 3 * 2)
                .setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED)
                .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                .create();
    }

    public void initData() {
        getArea("");
    }



    private AreaResponse areaResponse;
    /**
     * Scans the whole flattened list on every call and copies only code and name into fresh beans.
     * A parent code with no children, such as a district, yields an empty list. A null argument
     * matches nothing, because equals(null) is false.
     */
    private void getArea(String parentCode) {
        areaResponse=new AreaResponse();
        for (AreaResponse.LeafRegionsBean bean : areaList){
            if (bean.getParentCode().equals(parentCode)){
                areaResponse.getLeafRegions().add(new AreaResponse.LeafRegionsBean(bean.getCode(),bean.getName()));
            }
        }
        // setNewData replaces the adapter's data, so the earlier clear calls only blank the list
        // until this runs.
        areaAdapter.setNewData(areaResponse.getLeafRegions());
        // Scrolling back to the top is skipped on an empty result.
        if (areaResponse.getLeafRegions().size()>0)
        recyclerView.scrollToPosition(0);
    }

    public interface onAreaSelectListener{
        void areaSelect(SelectAreaBean selectAreaBean);
    }

    public void setOnAreaSelectListener(onAreaSelectListener onAreaSelectListener) {
        this.mOnAreaSelectListener = onAreaSelectListener;
    }

    public void setHotCotyVISIBLE(boolean hotCotyVISIBLE) {
        this.hotCityVISIBLE = hotCotyVISIBLE;
    }

    /**
     * Each show restarts at province level with the city and district headers hidden. An exception
     * from that reset is only printed, and the popup still opens.
     */
    public void showAtLocation(View view) {
        try{
            selectState=1;
            areaAdapter.getData().clear();
            areaAdapter.notifyDataSetChanged();
            initData();
            tv_region.setVisibility(View.GONE);
            tv_city.setVisibility(View.GONE);
            tv_pov.setTextColor(context.getResources().getColor(R.color.voucher_text_color));
            tv_pov.setText("请选择");
        }catch (Exception e){
            e.printStackTrace();
        }

        if (hotCityVISIBLE){
            hotCityLayout.setVisibility(View.VISIBLE);
        }else {
            hotCityLayout.setVisibility(View.GONE);
        }
        // Anchored to the bottom of the given view's window with no offset.
        customPopWindow.showAtLocation(view, Gravity.BOTTOM,0,0);
    }

    @Override
    public void onClick(View view) {
        // Tapping the province header discards the city and district steps and reloads the top
        // level.
        if (view.getId() == R.id.tv_pov) {
            selectState = 1;
            tv_pov.setText("请选择");
            tv_pov.setTextColor(context.getResources().getColor(R.color.voucher_text_color));
            tv_city.setText("");
            tv_city.setVisibility(View.GONE);
            tv_region.setText("");
            areaAdapter.getData().clear();
            areaAdapter.notifyDataSetChanged();
            getArea("");
        } else if (view.getId() == R.id.tv_city) {
            selectState = 2;
            areaAdapter.getData().clear();
            areaAdapter.notifyDataSetChanged();
            tv_city.setText("请选择");
            tv_city.setTextColor(context.getResources().getColor(R.color.voucher_text_color));
            tv_region.setText("");
            tv_region.setVisibility(View.GONE);
            getArea(selectAreaBean.povCode);
        }
    }
}
