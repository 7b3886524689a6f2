/*
 * RecyclerView adapter base that owns a mutable item list and builds each row from a layout chosen
 * per view type. Subclasses supply getItemLayout and onBindData; getItemViewType routes through
 * getDataViewType, and that value is handed to getItemLayout when a holder is inflated. The list
 * may be null, in which case the count is zero; bulk setters and adders change the list without
 * notifying RecyclerView, while single-item methods send the matching notification. Click
 * listeners are only stored here; this class never calls them.
 */
package com.talnelin.client.activity.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.talnelin.log.YtoLog;
import com.talnelin.view.recyclerview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter<T, V extends RecyclerView> extends RecyclerView.Adapter<ViewHolder> {
    protected Context mContext;
    private LayoutInflater mInflater;
    /**
     * Kept by reference: the constructor and setDataList store the caller's list, so outside
     * changes to it show up in the adapter.
     */
    protected List<T> mDataList;//保存数据
    public OnItemClickListener<T> mListener;//条目点击事件
    public OnViewClickListener mViewClickListener;//布局控件点击事件
    public OnViewLongClickListener mOnViewLongClickListener;

    protected RecyclerView mRecyclerView;

    public BaseListAdapter(V recyclerView, List<T> dataList) {
        // Context and inflater are taken from the RecyclerView passed in.
        mContext = recyclerView.getContext();
        mRecyclerView = recyclerView;
        mDataList = dataList;
        mInflater = LayoutInflater.from(mContext);
    }

    protected LayoutInflater getLayoutInflater() {
        return mInflater;
    }


    /**
     * //设置数据
     */
    public void setDataList(List<T> dataList) {
        // Does not call notifyDataSetChanged; the caller must refresh the view.
        mDataList = dataList;
    }

    /**
     * //清空数据
     */
    public void clear() {
        if (mDataList != null) {
            // Clears the stored list in place, which also empties the caller's list if it was
            // passed in, and sends no notification.
            mDataList.clear();
        }
    }

    /**
     * //添加数据
     */
    public void addDataList(List<T> data) {
        if (mDataList == null) {
            mDataList = new ArrayList<>();
        }
        // Null or empty input is ignored; otherwise items are appended with no notification.
        if (data != null && data.size() != 0) {
            mDataList.addAll(data);
        }
    }

    /**
     * //指定位置添加数据
     */
    public void addDataList(int index, List<T> data) {
        if (mDataList == null) {
            mDataList = new ArrayList<>();
        }
        if (data != null && data.size() != 0) {
            // index must be within 0..size or List.addAll throws IndexOutOfBoundsException.
            mDataList.addAll(index, data);
        }
    }

    /**
     * //添加到头部
     */
    public void addDataListToHead(List<T> data) {
        addDataList(0, data);
    }

    /**
     * //添加数据
     */
    public void addItem(T data) {
        if (mDataList == null) {
            mDataList = new ArrayList<>();
        }
        mDataList.add(data);
        // The new item sits at the last index: with 3 items the add makes the size 4 and position
        // 3 is notified.
        notifyItemInserted(mDataList.size() - 1);
    }

    /**
     * //指定位置添加数据
     */
    public void addItem(int index, T data) {
        // This overload expects a non-null list and an index within 0..size.
        mDataList.add(index, data);
        notifyItemInserted(index);
    }

    /**
     * //添加到头部
     */
    public void addItemToHead(T data) {
        addItem(0, data);
    }

    /**
     * //替换位置数据
     */
    public void setItem(int index, T data) {
        if (mDataList == null) {
            mDataList = new ArrayList<>();
        }
        // Out-of-range indexes are ignored without throwing.
        if (index < 0 || index >= mDataList.size()) {
            return;
        }
        mDataList.set(index, data);
        notifyItemChanged(index);
    }


    /**
     * //获取数据
     */
    public List<T> getDataList() {
        return mDataList;
    }

    /**
     * //获取数据
     */
    public T getItem(int position) {
        if (mDataList == null) {
            return null;
        }
        // Returns null for a missing list or an out-of-range position instead of throwing.
        if (position < 0 || position >= mDataList.size()) {
            return null;
        }
        return mDataList.get(position);
    }

    /**
     * //删除条目
     */
    public void remove(int position) {
        // Positions at or beyond the item count are logged and ignored.
        if (position >= getItemCount()) {
            YtoLog.e("the position is out of bound");
            return;
        }
        notifyItemRemoved(position);
        if (mDataList != null) {
            mDataList.remove(position);
        }
        notifyDataSetChanged();
    }

    /**
     * //创建ViewHolder
     */
    // 获取布局加载viewHolder实例 通过多布局来衍生出不同布局的viewType
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = ViewHolder.create(
                getLayoutInflater().inflate(getItemLayout(viewType), parent, false)
        );

        return holder;
    }

    /**
     * //绑定ViewHolder
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Expects position below getItemCount; with a null list the subclass receives null data.
        T data = mDataList == null ? null : mDataList.get(position);
        onBindData(holder, data, position);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
        T data = mDataList == null ? null : mDataList.get(position);
        // RecyclerView passes an empty payload list for a full rebind, so only non-empty payloads
        // reach the partial-update overload.
        if (payloads.isEmpty()) {
            onBindData(holder, data, position); //做全部更新
        } else {
            onBindData(holder, data, position, payloads);  //做局部更新
        }
    }

    /**
     * 获取总数
     */
    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    /**
     * 获取条目类型
     */
    @Override
    public int getItemViewType(int position) {
        return getDataViewType(position);
    }


    /**
     * //子类需要实现创建ViewHolder的子布局ID
     */
    protected abstract int getItemLayout(int viewType);


    /***
     * //子类需要绑定相应的数据
     */
    public abstract void onBindData(ViewHolder holder, T data, int position);

    /**
     * 子类需要绑定相应的数据（局部刷新用）
     * 以免adapter中需要做数据判断来确定是采用全部，还是局部更新
     */
    public void onBindData(ViewHolder holder, T data, int position, List<Object> payload) {

    }

    /**
     * //设置全局的条目点击事件
     */
    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        mListener = listener;
    }

    public void setOnViewClickListener(OnViewClickListener listener) {
        mViewClickListener = listener;
    }

    public void setOnViewLongClickListener(OnViewLongClickListener listener) {
        mOnViewLongClickListener = listener;
    }

    /**
     * 子类可按位置返回不同的条目类型
     */
    protected int getDataViewType(int position) {
        // Default 0 gives every row the same view type, so getItemLayout always receives 0 unless
        // this is overridden.
        return 0;
    }

    //========================监听器============================================================//

    /**
     * View点击
     */
    public interface OnViewClickListener {
        void onViewClick(View view, int position);
    }

    /**
     * 条目点击
     */
    public interface OnItemClickListener<T> {
        void onItemClick(T data, int position);
    }

    /**
     * View长按
     */
    public interface OnViewLongClickListener {
        void onLongViewClick(View view, int position);
    }


}
