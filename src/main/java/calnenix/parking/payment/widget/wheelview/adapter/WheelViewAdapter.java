package calnenix.parking.payment.widget.wheelview.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * 轮子适配器的界面.
 * 
 */
public interface WheelViewAdapter {
    
    /**
     * 获取item 的数量
     * 
     * @return item视图计数
     */
    public int getItemsCount();
    
    /**
     * 获取一个轮视图.如果视图为空，则轮子视图将调用它
     * 每个项目元素都会显示。因此，在良好的实现中，这个方法
     * 不应该总是返回新的实例而且需要重复使用视图 .
     * 
     * @param index 没看到的元素索引
     * @param cachedView 已被删除的Item视图 该项不需要用于呈现
     * @param parent 父组件
     * @return Item 
     */
    public View getItem(int index, View cachedView, ViewGroup parent);
    
    /**
     * 获取一个空的轮视图 .如果需要循环当该方法返回非空值时 
     * 
     * @param cachedView 已被删除的项目视图 该项目不需要用于呈现
     * @param parent 父组件
     * @return 空项，或空
     */
    public View getEmptyItem(View cachedView, ViewGroup parent);
    
    /**
     * 注册一个Item的观察者
     * 
     * @param observer 将注册的观察者.
     */
    public void registerDataSetObserver(DataSetObserver observer);

    /**
     * 从观察者列表中取消注册Item的观察者
     * 
     * @param observer 将被取消注册的观测器
     */
    public void unregisterDataSetObserver(DataSetObserver observer);
}
