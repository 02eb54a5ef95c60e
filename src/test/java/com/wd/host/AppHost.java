package com.wd.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Hosts the app as a phone would: starts activities, runs the main looper so that the app's
 * delayed messages fire while its threads run, and starts each activity that the app asks for.
 */
public class AppHost {
	private static final long STEP_MS = 50;

	private final List<ActivityController<? extends Activity>> mStack = new ArrayList<>();
	/** Intents that the app handed to other apps (no component of ours). */
	public final List<Intent> handedOn = new ArrayList<>();
	private final PrintStream mOut;
	private final File mScreens;
	private Object mShownTop;
	private Dialog mShownDialog;
	private int mToasts;
	private int mShots;

	/** out and screens may be null: then nothing is printed or saved. */
	public AppHost(PrintStream out, File screens) {
		mOut = out;
		mScreens = screens;
	}

	public <T extends Activity> T start(Class<T> cls, Intent intent) {
		intent.setClass(Phone.app(), cls);
		launch(intent);
		return cls.cast(top());
	}

	public Activity top() {
		return mStack.isEmpty() ? null : mStack.get(mStack.size() - 1).get();
	}

	/** The screen on top is covered (Home, the screen lock, a call) and then shown again. */
	public void coverAndShowTop() {
		mStack.get(mStack.size() - 1).pause().stop().restart().resume();
	}

	/** Runs the app for about ms milliseconds of its clock, in real time too. */
	public void run(long ms) {
		for (long t = 0; t < ms; t += STEP_MS) {
			step();
		}
	}

	/** Runs until the top activity is of the given class, at most ms. */
	public <T extends Activity> T runUntil(Class<T> cls, long ms) {
		for (long t = 0; t < ms; t += STEP_MS) {
			if (cls.isInstance(top())) {
				return cls.cast(top());
			}
			step();
		}
		throw new AssertionError("no " + cls.getSimpleName() + " after " + ms + " ms; on top: " + top());
	}

	/** Runs until the condition holds, at most ms. */
	public void runUntil(java.util.function.BooleanSupplier condition, long ms, String what) {
		for (long t = 0; t < ms; t += STEP_MS) {
			if (condition.getAsBoolean()) {
				return;
			}
			step();
		}
		throw new AssertionError("not reached in " + ms + " ms: " + what);
	}

	public void step() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(STEP_MS));
		try {
			Thread.sleep(STEP_MS / 2);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		shadowOf(Looper.getMainLooper()).idle();
		follow();
	}

	private void follow() {
		// Robolectric hands the newest start first: launch them oldest first, as the phone does
		List<Intent> started = new ArrayList<>();
		Intent next;
		while ((next = shadowOf(Phone.app()).getNextStartedActivity()) != null) {
			started.add(0, next);
		}
		for (Intent intent : started) {
			if (intent.getComponent() != null
					&& intent.getComponent().getPackageName().equals(Phone.app().getPackageName())) {
				launch(intent);
			} else {
				handedOn.add(intent);
				print("-> handed to another app: " + intent);
			}
		}
		for (int i = mStack.size() - 1; i >= 0; i--) {
			ActivityController<? extends Activity> c = mStack.get(i);
			if (c.get().isFinishing() || c.get().isDestroyed()) {
				mStack.remove(i);
				boolean wasTop = i == mStack.size();
				if (!c.get().isDestroyed()) {
					c.pause().stop().destroy();
				}
				if (wasTop && !mStack.isEmpty()) {
					mStack.get(mStack.size() - 1).restart().resume();
				}
			}
		}
		report();
	}

	private void launch(Intent intent) {
		Class<? extends Activity> cls;
		try {
			cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
		int flags = intent.getFlags();
		for (int i = mStack.size() - 1; i >= 0; i--) {
			ActivityController<? extends Activity> c = mStack.get(i);
			boolean single = (flags & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0 && i == mStack.size() - 1;
			if (cls.isInstance(c.get()) && (single || (flags & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0)) {
				while (mStack.size() - 1 > i) {
					mStack.remove(mStack.size() - 1).pause().stop().destroy();
				}
				c.newIntent(intent);
				c.resume();
				report();
				return;
			}
		}
		ActivityController<? extends Activity> covered = mStack.isEmpty() ? null : mStack.get(mStack.size() - 1);
		if (covered != null) {
			covered.pause();
		}
		ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent);
		mStack.add(c);
		c.setup();
		// the covered screen stops once the new one shows, as on a phone
		if (covered != null && !covered.get().isFinishing()) {
			covered.stop();
		}
		report();
	}

	/** Prints and saves the screen on top as it is now. */
	public void reportAgain() {
		mShownTop = null;
		mShownDialog = null;
		report();
	}

	/** Prints and saves each new screen, dialog and toast. */
	private void report() {
		Activity top = top();
		if (top != null && top != mShownTop) {
			mShownTop = top;
			print("== screen " + top.getClass().getName());
			printTexts(top.getWindow().getDecorView());
			save(top.getClass().getSimpleName(), top.getWindow().getDecorView());
		}
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing() && dialog != mShownDialog) {
			mShownDialog = dialog;
			print("== dialog " + dialog.getClass().getName());
			printTexts(dialog.getWindow().getDecorView());
			save("dialog-" + dialog.getClass().getSimpleName(), dialog.getWindow().getDecorView());
		}
		List<Toast> toasts = shadowOf(Phone.app()).getShownToasts();
		while (mToasts < toasts.size()) {
			print("== toast: " + ShadowToast.getTextOfLatestToast());
			mToasts = toasts.size();
		}
	}

	public static List<String> texts(View view) {
		List<String> out = new ArrayList<>();
		collect(view, out);
		return out;
	}

	private static void collect(View view, List<String> out) {
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView) {
			CharSequence text = ((TextView) view).getText();
			if (text != null && text.toString().trim().length() > 0) {
				out.add(text.toString().trim());
			}
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), out);
			}
		}
	}

	/** The shown text view under root whose text is text, or null. */
	public static View find(View root, String text) {
		return find(root, view -> view instanceof TextView && text.equals(((TextView) view).getText().toString()));
	}

	/** The first shown view under root (root included) that matches, or null. */
	public static View find(View root, Predicate<View> match) {
		if (!root.isShown()) {
			return null;
		}
		if (match.test(root)) {
			return root;
		}
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			View found = find(((ViewGroup) root).getChildAt(i), match);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	private void printTexts(View root) {
		for (String text : texts(root)) {
			print("   " + text.replace('\n', ' '));
		}
	}

	private void print(String line) {
		if (mOut != null) {
			mOut.println(line);
		}
	}

	private void save(String name, View root) {
		if (mScreens == null || root.getWidth() <= 0 || root.getHeight() <= 0) {
			return;
		}
		mScreens.mkdirs();
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File file = new File(mScreens, String.format("%02d-%s.png", ++mShots, name));
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		print("   (saved " + file + ")");
	}
}
