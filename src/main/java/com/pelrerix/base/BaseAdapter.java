/*
 * List adapter that keeps its own item list and binds each row through a holder of type H. The
 * holder is built by reflection from a one-View constructor and cached on the row view under
 * TAG_HOLDER. Mutators notify the view at once, except the Only variants, after which the caller
 * must call notifyDataSetChanged itself.
 */
package com.pelrerix.base;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class BaseAdapter<E, H extends BaseHolder<E>> extends android.widget.BaseAdapter
{
	private static final int TAG_HOLDER = 1234567890;
	private List<E> list = new ArrayList<E>();

	private final int itemLayoutResId;
	private final Class<H> holderClass;

	public BaseAdapter(int itemLayoutResId, Class<H> holderClass)
	{
		this.itemLayoutResId = itemLayoutResId;
		this.holderClass = holderClass;
	}

	@Override
	public int getCount()
	{
		return list.size();
	}

	@Override
	public long getItemId(int position)
	{
		// The position doubles as the id, so ids are not stable across inserts or removals.
		return position;
	}

	@Override
	public E getItem(int position)
	{
		return list.get(position);
	}

	public void addItem(E entity)
	{
		list.add(entity);
		notifyDataSetChanged();
	}

	public void addItemOnly(E entity)
	{
		list.add(entity);
	}

	public void setItem(int location, E entity)
	{
		list.set(location, entity);
		notifyDataSetChanged();
	}

	public void addItemAll(List<E> entitys)
	{
		list.addAll(entitys);
		notifyDataSetChanged();
	}

	public void setItemAll(List<E> entitys)
	{
		list.clear();
		// Items are copied, so later changes to the passed list do not reach the adapter.
		for (E entity : entitys)
			list.add(entity);
		notifyDataSetChanged();
	}

	public E removeAt(int location)
	{
		// The finally block notifies even when the index is out of range and remove throws.
		try
		{
			return list.remove(location);
		}
		finally
		{
			notifyDataSetChanged();
		}
	}

	public boolean removeEntity(E entity)
	{
		try
		{
			return list.remove(entity);
		}
		finally
		{
			notifyDataSetChanged();
		}
	}

	public void clear()
	{
		list.clear();
		notifyDataSetChanged();
	}

	public void clearOnly()
	{
		list.clear();
	}

	@SuppressWarnings("unchecked")
	@Override
	public View getView(int position, View contentView, ViewGroup parent)
	{
		if (contentView == null)
		{
			contentView = View.inflate(parent.getContext(), itemLayoutResId, null);
		}
		try
		{
			H holder = (H) contentView.getTag(TAG_HOLDER);
			if (holder == null)
			{
				// The holder classes are package-private in other packages, so the constructor is
				// made accessible first. Any exception is caught below, and the view is returned unbound.
				java.lang.reflect.Constructor<H> constructor = holderClass.getConstructor(View.class);
				constructor.setAccessible(true);
				holder = constructor.newInstance(contentView);
			}
			contentView.setTag(TAG_HOLDER, holder);

			// Binding order per row: onBeforeEntitySet, holder.setEntity, onHolderEntitySet, the
			// holder's onAfterEntitySet, then onAfterEntitySet. An exception at any step is
			// printed, and the partly bound row is still returned.
			onBeforeEntitySet(holder, position);

			holder.setEntity(getItem(position));

			onHolderEntitySet(holder, position);

			holder.onAfterEntitySet(position);

			onAfterEntitySet(holder, position);
		}
		catch (Exception x)
		{
			x.printStackTrace();
		}
		return contentView;
	}

	protected void onBeforeEntitySet(H holder, int position)
	{

	}

	protected void onHolderEntitySet(H holder, int position)
	{
		// 自定义Holder位置，用于子类化Adapter
	}

	protected void onAfterEntitySet(H holder, int position)
	{

	}

}
