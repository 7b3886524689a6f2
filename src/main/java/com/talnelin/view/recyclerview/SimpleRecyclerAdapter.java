package com.talnelin.view.recyclerview;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * RecyclerView的ListAdapter实现 继承AbsRecyclerAdapter
 * 使用:
 * <code>
 * XXXFragment extends BaseFragment{
 *
 *    public void onBindData(){
 *        ...
 *        SimpleRecyclerAdapter adapter = new SimpleRecyclerAdapter(rv,list){
 *              public int getItemLayout(){
 *                  return Rxxx.layout.xxx;
 *           }
 *            @Override
 *            public void onBindData(ViewHolder holder,Object data,int pos){
 *                 //do databind
 *            }
 *        };
 *        rv.setAdapter(adapter);
 *    }
 * }
 * </code>
 */
public abstract class SimpleRecyclerAdapter<T> extends AbsRecyclerAdapter<T, RecyclerView> {

    /**
     * Only forwards to the base constructor, where a null list becomes empty. Unlike
     * SimpleDeleteRecyclerAdapter, this does not set itself as the adapter.
     */
    public SimpleRecyclerAdapter(RecyclerView v, List<T> list) {
        super(v, list);
    }

}
