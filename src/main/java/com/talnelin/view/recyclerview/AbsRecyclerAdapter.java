package com.talnelin.view.recyclerview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 适配adapter 支持 swipeRecyclerView recyclerview 等
 * 子类指定itemLayout demo 如下:
 * <code>
 * XXXActivity extends BaseActivity{
 * 	 void onActivityCreated(){
 *            AbsRecyclerAdapter adapter = new AbsRecyclerAdapter(rv,list){
 * 		  //setup itemLayout
 *       	  public int getItemLayout(){
 *                  return Rxxx.layout.xxxitem;
 *            }
 *
 *       	  //bindData
 * 	      public void onBindData(ViewHolder holder,Object item,int pos){
 * 		        //data bind
 *        }
 * }
 * 	   rv.setAdapter(adapter);
 * }
 * }
 *
 * </code>
 */
public abstract class AbsRecyclerAdapter<T, V extends RecyclerView> extends RecyclerView.Adapter<ViewHolder> {

    protected List<T>  mDataList;
    protected Context  mContext;
    protected V        mRecyclerView;

    /**
     * Keeps the caller's list reference without copying it, so replaceData, addMoreData, clearData
     * and remove change the caller's list too. A null list becomes an empty ArrayList, so those
     * methods never see null.
     */
    public AbsRecyclerAdapter(V v, List<T> list) {
        this.mRecyclerView = v;
        this.mContext = v.getContext();
        this.mDataList = list;
        if (list == null) {
            this.mDataList = new ArrayList<T>(1);
        }
    }

    /**
     * 创建绑定 layout 与view
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches the item view itself. Passing the
        // parent still lets the layout's root params apply.
        return ViewHolder.create(LayoutInflater.from(mContext).inflate(getItemLayout(),
                                                                       viewGroup,
                                                                       false));
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        // i is the adapter position, 0 <= i < getItemCount().
        onBindData(viewHolder, mDataList.get(i), i);
    }

    @Override
    public int getItemCount() {
        // mDataList is protected, so a subclass could set it to null; this check covers that case.
        return mDataList == null ? 0 : mDataList.size();
    }

    /**
     * 重新设置数据源
     *
     * @param data
     */
    public void replaceData(List<T> data) {
        // clear runs first, so passing the adapter's own list leaves it empty.
        mDataList.clear();
        if (data != null) {
            mDataList.addAll(data);
        }
        notifyDataSetChanged();
    }

    /**
     * 增加更多的数据
     *
     * @param data 数据源list
     */
    public void addMoreData(List<T> data) {
        if (data != null) {
            mDataList.addAll(data);
        }
        notifyDataSetChanged();
    }

    /**
     * 增加更多的数据
     *
     * @param data
     */
    public void addMoreData(T data) {
        if (data != null) {
            mDataList.add(data);
        }
        notifyDataSetChanged();
    }

    /**
     * 清除数据
     */
    public void clearData() {
        mDataList.clear();
        notifyDataSetChanged();
    }

    /**
     * 移除指定位置条目
     */
    public void remove(int pos) {
        // Indexes at or beyond size are ignored.
        if (mDataList.size() > pos) {
            mDataList.remove(pos);
            notifyDataSetChanged();
        }
    }

    /**
     * 子类必须指定每一项的布局layout itemLayout
     *
     * @return layoutType
     */
    public abstract int getItemLayout();

    /**
     * 数据绑定到view
     *
     * @param holder view树结构-find到view
     * @param data   数据的绑定
     * @param pos    当前库条目索引地址 0<=i<size
     */
    public abstract void onBindData(ViewHolder holder, T data, int pos);

}
