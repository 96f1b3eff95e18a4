/*
 * Robolectric tests that start MainActivity from its launcher intent, click its controls and the
 * items of the dialogs they open, then check the text box's style, the PNG written under the
 * external-storage "Yello" folder, toasts, media-scanner paths and the share intents the activity
 * starts. start() builds a fresh activity before every test. pick and onlyPicture are shared
 * helpers: the first drives a dialog choice, the second finds and checks the single saved picture.
 */
package com.quatalix.yello;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;

import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/**
	 * the same intent builds the activity and, in the first test, is resolved through the package
	 * manager to prove MainActivity answers it.
	 */
	Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.quatalix.yello");
	ActivityController<MainActivity> controller;
	MainActivity activity;
	EditText textBox;

	@Before
	public void start() {
		// setup() runs create, start, resume and makes the window visible, so views are laid out
		// before tests read their sizes.
		controller = Robolectric.buildActivity(MainActivity.class, launcher).setup();
		activity = controller.get();
		textBox = activity.findViewById(R.id.editText1);
	}

	//clicks a view bound in activity_main, then an item of the dialog it opens
	void pick(int id, int item) {
		activity.findViewById(id).performClick();
		// drains work queued on the main looper before the latest dialog is read.
		shadowOf(Looper.getMainLooper()).idle();
		// item is the zero-based position in the dialog's list.
		shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(item);
	}

	File onlyPicture() {
		// listFiles returns null when the folder does not exist, so a missing folder ends in a
		// NullPointerException rather than an assertion failure.
		File[] files = new File(Environment.getExternalStorageDirectory(), "Yello").listFiles();
		assertEquals(1, files.length);
		// the name must be "Yello_", eight digits, "_", six digits, then ".png", for example
		// Yello_12345678_123456.png.
		assertTrue(files[0].getName().matches("Yello_\\d{8}_\\d{6}\\.png"));
		return files[0];
	}

	@Test
	public void startShowsTheTextBoxAndControlsWithTheirAnimations() {
		assertEquals(MainActivity.class.getName(), activity.getPackageManager().resolveActivity(launcher, 0).activityInfo.name);
		assertEquals(Gravity.CENTER, textBox.getGravity());
		// 24sp is converted to pixels with the display metrics, and 0.01 absorbs float rounding.
		assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 24, activity.getResources().getDisplayMetrics()), textBox.getTextSize(), 0.01);
		assertEquals(Color.BLACK, textBox.getCurrentTextColor());
		for (int id : new int[] {R.id.increaseText, R.id.decreaseText, R.id.fontStyle, R.id.alignment, R.id.fontColor, R.id.shareButton, R.id.twittershare}) {
			View control = activity.findViewById(id);
			Rect seen = new Rect();
			// each control must be shown and horizontally unclipped, meaning its visible rectangle
			// is as wide as the view.
			assertTrue(control.isShown() && control.getGlobalVisibleRect(seen) && seen.width() == control.getWidth());
		}
		assertEquals(R.anim.activity_open_translate, shadowOf(activity).getPendingTransitionEnterAnimationResourceId());
		assertEquals(R.anim.activity_close_scale, shadowOf(activity).getPendingTransitionExitAnimationResourceId());
		// after pause a different enter and exit animation pair is expected to be pending.
		controller.pause();
		assertEquals(R.anim.activity_open_scale, shadowOf(activity).getPendingTransitionEnterAnimationResourceId());
		assertEquals(R.anim.activity_close_translate, shadowOf(activity).getPendingTransitionExitAnimationResourceId());
	}

	@Test
	public void fontStyleLoadsThePickedFontAsset() {
		pick(R.id.fontStyle, 8);
		// the shadow typeface reports the asset path as its family name, which tells which item 8
		// loaded.
		assertEquals("fonts/ShadowsIntoLight.ttf", shadowOf(textBox.getTypeface()).getFontDescription().getFamilyName());
	}

	@Test
	public void fontColorSetsThePickedColour() {
		pick(R.id.fontColor, 4);
		assertEquals(Color.parseColor("#2B65EC"), textBox.getCurrentTextColor());
	}

	@Test
	public void alignmentCyclesCentreRightStart() {
		// three clicks bring the gravity back to CENTER, so the alignment cycles through three
		// states.
		View alignment = activity.findViewById(R.id.alignment);
		alignment.performClick();
		assertEquals(Gravity.RIGHT | Gravity.CENTER_VERTICAL, textBox.getGravity());
		alignment.performClick();
		assertEquals(Gravity.START | Gravity.CENTER_VERTICAL, textBox.getGravity());
		alignment.performClick();
		assertEquals(Gravity.CENTER, textBox.getGravity());
	}

	@Test
	public void sizeGoesUpAndDownBySp() {
		activity.findViewById(R.id.increaseText).performClick();
		activity.findViewById(R.id.increaseText).performClick();
		activity.findViewById(R.id.decreaseText).performClick();
		// starting from 24sp, up, up, down gives 25sp, so each click changes the size by 1sp.
		assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 25, activity.getResources().getDisplayMetrics()), textBox.getTextSize(), 0.01);
	}

	@Test
	public void saveToDeviceWritesThePictureOfTheTextBox() throws Exception {
		// text is set first because an empty box only shows a warning toast, as the last test
		// shows.
		textBox.setText("Be yourself");
		pick(R.id.shareButton, 0);
		File picture = onlyPicture();
		// the image is as large as the text box, so it is a rendering of that view at its own
		// size.
		assertEquals(textBox.getWidth(), ImageIO.read(picture).getWidth());
		assertEquals(textBox.getHeight(), ImageIO.read(picture).getHeight());
		assertEquals("Image saved!", ShadowToast.getTextOfLatestToast());
		assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(picture.toString()));
		// saving to the device starts no activity.
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void shareToAppsStartsAChooserWithThePicture() {
		textBox.setText("Be yourself");
		pick(R.id.shareButton, 1);
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("Share Image", chooser.getStringExtra(Intent.EXTRA_TITLE));
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/*", send.getType());
		// sharing also writes the picture, and the stream extra points at that same file.
		assertEquals(Uri.fromFile(onlyPicture()), send.getParcelableExtra(Intent.EXTRA_STREAM));
		assertEquals("shared via Yello App", send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void shareTwitterFallsBackToAChooserWithoutTwitter() {
		textBox.setText("Be yourself");
		// with no resolve info registered for Twitter's composer, the activity falls back to a
		// chooser.
		activity.findViewById(R.id.twittershare).performClick();
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals("Yello App", chooser.getStringExtra(Intent.EXTRA_TITLE));
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("com.twitter.android.composer.ComposerActivity", send.getComponent().getClassName());
		assertEquals(Uri.fromFile(onlyPicture()), send.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void shareTwitterStartsTheSendTweetActivity() {
		//the package manager answers Twitter's composer intent with an activity ending in ".SendTweet"
		ResolveInfo sendTweet = new ResolveInfo();
		sendTweet.activityInfo = new ActivityInfo();
		sendTweet.activityInfo.packageName = "com.twitter.android";
		sendTweet.activityInfo.name = "com.twitter.android.SendTweet";
		// the resolve info is keyed to this intent (send action, composer class, image type), so a
		// differing query from the activity would not find it.
		Intent composer = new Intent(Intent.ACTION_SEND).setClassName("com.twitter.android", "com.twitter.android.composer.ComposerActivity").setType("image/*");
		shadowOf(activity.getPackageManager()).addResolveInfoForIntent(composer, sendTweet);
		textBox.setText("Be yourself");
		activity.findViewById(R.id.twittershare).performClick();
		Intent send = shadowOf(activity).getNextStartedActivity();
		// here the resolved activity is started directly, not wrapped in a chooser.
		assertEquals("com.twitter.android.SendTweet", send.getComponent().getClassName());
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals(Uri.fromFile(onlyPicture()), send.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void emptyTextBoxSavesAndSharesNothing() {
		pick(R.id.shareButton, 0);
		pick(R.id.shareButton, 1);
		activity.findViewById(R.id.twittershare).performClick();
		// each of the three attempts on an empty box adds one toast.
		assertEquals(3, ShadowToast.shownToastCount());
		assertEquals("Oops.. you forget to write text!", ShadowToast.getTextOfLatestToast());
		// the Yello folder is never even created.
		assertTrue(!new File(Environment.getExternalStorageDirectory(), "Yello").exists());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}
}
