/*
 * Sets up views by reflection from runtime annotations. onCreate walks up from the context's class
 * to the first class that carries ContentLayout, passes its layout to the ViewContainer and, if
 * asked, inflates a header into the title bar. inject then walks the target's class chain up to a
 * stop class. It fills annotated View fields and service-typed fields, and binds annotated methods
 * as listeners. Each view gets one MethodInvocationHandler, which is the proxy for every listener
 * interface on that view and routes each interface call to the mapped target method. Calling
 * inject again after the layout changes rebinds fields and listeners against the new views.
 */
package com.pelrerix.base;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.pelrerix.service.BaseService;
import com.pelrerix.service.common.ServiceApiHandler;

import java.lang.annotation.Annotation;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * 自动注入<br>
 * <br>
 * 根据ContentLayout标注设置页面布局及标题栏中间View<br>
 * 使用ViewInject标注成员变量，根据id查找View并赋值；BaseService类型的成员变量自动获取服务<br>
 * 使用ListenerInject标注方法，根据id设置事件监听<br>
 * 监听接口只有一个方法时，直接使用该方法；否则使用method指定的方法名，未指定时使用被标注方法的名字<br>
 * <br>
 */
public class AutoInjector
{

	// 容器
	public interface ViewContainer
	{
		void setContentView(int layoutResId, boolean needTitleFrame);
		void setTitleBarCenterView(View centerView, LinearLayout.LayoutParams layoutParams);
	}

	// 查找View
	public interface ViewFinder
	{
		View findViewById(int id);
	}

	@Target(ElementType.TYPE)
	@Retention(RetentionPolicy.RUNTIME)
	public @interface ContentLayout
	{
		int value();

		boolean needTitleFrame() default true;

		int header() default 0;
	}

	@Target(ElementType.FIELD)
	@Retention(RetentionPolicy.RUNTIME)
	public @interface ViewInject
	{
		int[] value();
	}

	@Target(ElementType.METHOD)
	@Retention(RetentionPolicy.RUNTIME)
	public @interface ListenerInject
	{
		int[] value();

		Class<?> listener() default View.OnClickListener.class;

		String method() default "";
	}

	@Target(ElementType.METHOD)
	@Retention(RetentionPolicy.RUNTIME)
	public @interface ListenerInjects
	{
		ListenerInject[] value();
	}

	private AutoInjector()
	{
	}

	/**
	 * Only the nearest annotated class in the chain counts, so a subclass annotation overrides a
	 * superclass one. If no class up to Object has it, nothing happens and false is returned. True
	 * means a header was added after setContentView ran, so the caller must inject again to reach
	 * views and listeners inside it.
	 */
	public static boolean onCreate(Context context, ViewContainer container)
	{
		boolean hasHeader = false;
		Class<?> cls = context.getClass();
		while (!Object.class.equals(cls))
		{
			ContentLayout cl = cls.getAnnotation(ContentLayout.class);
			if (cl == null)
			{
				cls = cls.getSuperclass();
			}
			else
			{
				container.setContentView(cl.value(), cl.needTitleFrame());
				if (cl.header() != 0)
				{
					View v = View.inflate(context, cl.header(), null);
					container.setTitleBarCenterView(v, null);
					hasHeader = true;
				}
				break;
			}
		}
		return hasHeader;
	}

	/**
	 * stopClass must be a superclass of the target's class, and it is itself skipped. Each class
	 * is read from the target's own class upward. The handlers map lives only for this call, so
	 * listeners on the same view found in different classes share one proxy.
	 */
	public static void inject(Object target, Class<?> stopClass, ViewFinder finder)
	{
		Map<View, MethodInvocationHandler> handlers = new HashMap<View, AutoInjector.MethodInvocationHandler>();

		Class<?> targetClass = target.getClass();
		while (!stopClass.equals(targetClass))
		{
			for (Field field : targetClass.getDeclaredFields())
			{
				// 设置可访问，使得private等能获取到
				try
				{
					field.setAccessible(true);
					Object value = null;
					if (!field.getType().isPrimitive())
					{
						// Any non-primitive field of a BaseService type receives its service
						// whether or not it is annotated, and a ViewInject on such a field is
						// ignored.
						if (BaseService.class.isAssignableFrom(field.getType()))
						{
							value = ServiceApiHandler.serviceOf(field.getType());
						}
						else
						{
							for (Annotation a : field.getAnnotations())
							{
								if (a instanceof ViewInject)
								{
									int[] ids = ((ViewInject) a).value();
									if (ids != null && ids.length != 0)
									{
										Class<?> fieldClass = field.getType();
										// Array fields get one element per id, in order: ids {a,
										// b} give a two-element array. Ids that are not found
										// leave null slots. A view of the wrong type makes
										// Array.set throw, which the catch logs before moving on
										// to the next field.
										if (fieldClass.isArray())
										{
											value = Array.newInstance(fieldClass.getComponentType(), ids.length);
											for (int i = 0; i < ids.length; i++)
											{
												View view = finder.findViewById(ids[i]);
												Array.set(value, i, view);
											}
										}
										else
										{
											if (ids.length > 0)
											{
												value = finder.findViewById(ids[0]);
											}
										}
									}
								}
							}
						}
					}
					// A null value leaves the field as it was, so a view missing from the current
					// layout does not clear an earlier injection.
					if (value != null)
					{
						field.set(target, value);
					}
				}
				catch (Exception e)
				{
					Log.e("AutoInjector.inject", field.toString(), e);
				}
			}

			for (Method method : targetClass.getDeclaredMethods())
			{
				method.setAccessible(true);
				for (Annotation a : method.getAnnotations())
				{
					if (a instanceof ListenerInjects)
					{
						ListenerInject[] ls = ((ListenerInjects) a).value();
						for (ListenerInject l : ls)
						{
							addListener(target, finder, handlers, method, l);
						}
					}
					else if (a instanceof ListenerInject)
					{
						addListener(target, finder, handlers, method, (ListenerInject) a);
					}
				}
			}

			targetClass = targetClass.getSuperclass();
		}
	}

	private static void addListener(Object target, ViewFinder finder,
			Map<View, MethodInvocationHandler> handlers, Method method, ListenerInject inject)
	{
		int[] ids = inject.value();
		for (int id : ids)
		{
			View view = finder.findViewById(id);
			if (view != null)
			{
				// One handler per view, reused for each further listener interface or callback
				// annotated for the same view.
				MethodInvocationHandler handler = handlers.get(view);
				if (handler == null)
				{
					handler = new MethodInvocationHandler(target, view);
					handlers.put(view, handler);
				}
				handler.addListener(inject, method);
			}
		}
	}

	private static class MethodInvocationHandler implements InvocationHandler
	{
		private final Object target;
		private final View view;
		private final Set<Class<?>> listenerClassSet = new HashSet<Class<?>>();
		private final Map<String, Method> methodMap = new HashMap<String, Method>();

		private MethodInvocationHandler(Object target, View view)
		{
			this.target = target;
			this.view = view;
		}

		private void addListener(ListenerInject listenerInject, Method method)
		{
			method.setAccessible(true);
			Class<?> listenerClass = listenerInject.listener();
			// The proxy is set only once per listener interface on this view; later annotations
			// for the same interface only add entries to methodMap. The setter is found by its
			// shape: a public view method that takes exactly that interface and whose name lacks
			// "remove", e.g. setOnClickListener for View.OnClickListener. A failing candidate is
			// logged and the search goes on.
			if (!listenerClassSet.contains(listenerClass))
			{
				listenerClassSet.add(listenerClass);
				Method[] viewMethods = view.getClass().getMethods();
				for (final Method viewMethod : viewMethods)
				{
					if (viewMethod.getParameterTypes().length == 1
							&& viewMethod.getParameterTypes()[0] == listenerClass
							&& !viewMethod.getName().contains("remove"))
					{
						try
						{
							Log.i("addListener", viewMethod.toString());
							viewMethod.invoke(view, Proxy.newProxyInstance(listenerClass.getClassLoader(),
									new Class<?>[] { listenerClass }, this));
							break;
						}
						catch (Exception x)
						{
							Log.e("MethodInvocationHandler", "addListener", x);
						}
					}
				}
			}
			String methodName;
			// An interface declaring one method maps that method regardless of the annotation,
			// giving a key such as android.view.View$OnClickListener|onClick. A later put with the
			// same key replaces the earlier target, and inject scans superclasses after
			// subclasses.
			if (listenerClass.getDeclaredMethods().length == 1)
			{
				methodName = listenerClass.getDeclaredMethods()[0].getName();
			}
			else
			{
				methodName = listenerInject.method();
				if (methodName.isEmpty())
				{
					methodName = method.getName();
				}
			}
			String callName = listenerClass.getName() + "|" + methodName;
			methodMap.put(callName, method);
		}

		@Override
		public Object invoke(Object proxy, Method method, Object[] args) throws Throwable
		{
			// Calls with no mapped key return null. Only the first n arguments are passed, where n
			// is the target's parameter count. So a no-argument method such as clickOnTitleLeft
			// ignores the clicked View, while one taking a View receives it.
			String callName = method.getDeclaringClass().getName() + "|" + method.getName();
			Method targetMethod = methodMap.get(callName);
			if (targetMethod == null)
			{
				return null;
			}
			Object[] params = new Object[targetMethod.getParameterTypes().length];
			if (params.length > 0)
			{
				System.arraycopy(args, 0, params, 0, params.length);
			}
			return invokeTargetMethod(targetMethod, params);
		}

		// 调用目标方法并记录耗时
		private Object invokeTargetMethod(Method method, Object... args)
		{
			// Exceptions from the target are logged and swallowed, giving a null result; the
			// elapsed milliseconds are logged in either case.
			Object result = null;
			String sign = method.getDeclaringClass().getSimpleName() + "." + method.getName();
			long begin = System.currentTimeMillis();
			try
			{
				Log.i("", "=====" + sign + "=====begin=====");
				result = method.invoke(target, args);
			}
			catch (Exception x)
			{
				Log.e("MethodInvocationHandler", "invokeTargetMethod", x);
				x.printStackTrace();
			}
			finally
			{
				long end = System.currentTimeMillis();
				Log.i("", "=====" + sign + "=====end=====" + (end - begin) + "=====");
			}
			return result;
		}
	}

}
