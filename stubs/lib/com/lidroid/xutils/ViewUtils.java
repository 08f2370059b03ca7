// Working replacement of xUtils 2 (ViewUtils): sets the @ContentView layout, injects @ViewInject fields and
// wires @OnClick methods (private ones too) of the handler class and its superclasses.
package com.lidroid.xutils;

import android.app.Activity;
import android.view.View;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ViewUtils {

	private ViewUtils() {
	}

	public static void inject(Activity activity) {
		for (Class<?> c = activity.getClass(); isOwnClass(c); c = c.getSuperclass()) {
			ContentView contentView = c.getAnnotation(ContentView.class);
			if (contentView != null) {
				activity.setContentView(contentView.value());
				break;
			}
		}
		inject(activity, activity.getWindow().getDecorView());
	}

	public static void inject(Object handler, View view) {
		for (Class<?> c = handler.getClass(); isOwnClass(c); c = c.getSuperclass()) {
			injectFields(c, handler, view);
			injectClicks(c, handler, view);
		}
	}

	private static boolean isOwnClass(Class<?> c) {
		if (c == null) {
			return false;
		}
		String name = c.getName();
		return !name.startsWith("android.") && !name.startsWith("java.");
	}

	private static void injectFields(Class<?> c, Object handler, View root) {
		for (Field field : c.getDeclaredFields()) {
			ViewInject inject = field.getAnnotation(ViewInject.class);
			if (inject == null) {
				continue;
			}
			View found = root.findViewById(inject.value());
			if (found == null) {
				continue;
			}
			if (!field.getType().isInstance(found)) {
				throw new IllegalStateException("@ViewInject " + c.getName() + "." + field.getName() + ": view "
						+ found.getClass().getName() + " is not a " + field.getType().getName());
			}
			try {
				field.setAccessible(true);
				field.set(handler, found);
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	private static void injectClicks(Class<?> c, final Object handler, View root) {
		for (final Method method : c.getDeclaredMethods()) {
			OnClick onClick = method.getAnnotation(OnClick.class);
			if (onClick == null) {
				continue;
			}
			method.setAccessible(true);
			final boolean withView = method.getParameterTypes().length == 1;
			View.OnClickListener listener = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						if (withView) {
							method.invoke(handler, v);
						} else {
							method.invoke(handler);
						}
					} catch (InvocationTargetException e) {
						Throwable cause = e.getCause();
						if (cause instanceof RuntimeException) {
							throw (RuntimeException) cause;
						}
						if (cause instanceof Error) {
							throw (Error) cause;
						}
						throw new RuntimeException(cause);
					} catch (IllegalAccessException e) {
						throw new IllegalStateException(e);
					}
				}
			};
			for (int id : onClick.value()) {
				View target = root.findViewById(id);
				if (target != null) {
					target.setOnClickListener(listener);
				}
			}
		}
	}
}
