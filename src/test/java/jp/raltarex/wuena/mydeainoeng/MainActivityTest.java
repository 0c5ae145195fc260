/*
 * Robolectric tests that start MainActivity on a 720x1440 px xhdpi screen, take the activity's
 * first content child as the MyDeainoEng view, and draw its frames into a bitmap to check pixels,
 * positions and counters. Helpers set the four coordinate fields directly, draw one frame, send
 * one tap, and check each move. The tests follow the tap cycle: reset and walk both, stop, reset
 * and walk the dog alone, stop.
 */
package jp.raltarex.wuena.mydeainoeng;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.ViewGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {
	private static final int[] START = {185, 220, 265, 220};
	private static final int MOMOTARO = 0xFFE02020;
	private static final int DOG = 0xFF8B5A00;
	private MainActivity activity;
	private MyDeainoEng view;
	private Bitmap screen;

	@Before
	public void start() {
		// The static field outlives each activity, so it is cleared here so that a stale value
		// cannot pass the density check.
		MainActivity.ritsu = 0;
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		view = (MyDeainoEng) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		// The bitmap takes the view's laid-out size, so it has to be built after setup() has
		// measured the view.
		screen = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
	}

	private void tap() {
		// The ACTION_DOWN lands near the centre of the 720x1440 px window, and only its arrival
		// counts.
		activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 360, 700, 0));
	}

	private void frame() {
		view.draw(new Canvas(screen));
	}

	private int[] positions() {
		// Momotaro's coordinates come first and the dog's second, so index 0 checks Momotaro and
		// index 2 checks the dog.
		return new int[] {view.mx, view.my, view.ix, view.iy};
	}

	private void place(int... spots) {
		view.mx = spots[0];
		view.my = spots[1];
		view.ix = spots[2];
		view.iy = spots[3];
	}

	/** 1 for one 10 px step on one axis, 0 for none; a step is taken only from inside 120..320. */
	private static int step(int[] before, int[] after, int i) {
		int dx = after[i] - before[i], dy = after[i + 1] - before[i + 1];
		// dx=10 with dy=0 gives a product of 0 and a sum of 10, so it passes, while dx=10 with
		// dy=10 fails on the product.
		assertTrue(dx * dy == 0 && (dx + dy == 0 || Math.abs(dx + dy) == 10));
		// From x=120 a negative step fails, and from x=320 a positive step fails, so any step must
		// point inward.
		assertTrue(dx < 0 ? before[i] > 120 : dx == 0 || before[i] < 320);
		assertTrue(dy < 0 ? before[i + 1] > 120 : dy == 0 || before[i + 1] < 320);
		return dx + dy == 0 ? 0 : 1;
	}

	/**
	 * Draws 40 frames, each from opposite corners, where only inward steps are allowed: the dog and
	 * Momotaro, or the dog alone with Momotaro at his start; counts the frames each one moved in.
	 */
	private int[] walkFromCorners(boolean both) {
		int[] moved = new int[2];
		for (int frame = 1; frame <= 40; frame++) {
			// Odd frames use corner 120 and even frames use 320, and Momotaro sits at 440-corner,
			// which is the opposite corner.
			int corner = frame % 2 == 0 ? 320 : 120;
			int[] before = both ? new int[] {440 - corner, 440 - corner, corner, corner} : new int[] {185, 220, corner, corner};
			place(before);
			frame();
			// The movement counter rises by one on each drawn frame after the reset tap.
			assertEquals(frame, view.movements);
			moved[0] += step(before, positions(), 0);
			moved[1] += step(before, positions(), 2);
		}
		return moved;
	}

	/** A tap into a still state keeps positions and encounters, and the view asks for no further frame. */
	private void tapStopsWithResultsKept() {
		int[] at = positions();
		int ct = view.ct;
		tap();
		frame();
		assertArrayEquals(at, positions());
		assertEquals(ct, view.ct);
		// isDirty() false means the frame asked for no redraw, so the animation has stopped.
		assertFalse(view.isDirty());
	}

	private boolean inks(int color, int left, int top, int right, int bottom) {
		for (int x = left; x < right; x++) {
			for (int y = top; y < bottom; y++) {
				if (screen.getPixel(x, y) == color) {
					return true;
				}
			}
		}
		return false;
	}

	@Test
	public void startsWithTheExperimentOnScreenAndTheDisplayDensity() {
		// At xhdpi this is 320.
		assertEquals(activity.getResources().getDisplayMetrics().densityDpi, MainActivity.ritsu);
	}

	@Test
	public void drawsPanelCountersAndCharactersScaledBy224OverDensity() {
		frame();
		// The origin of a 720 px wide area centred in the view, from which every expected spot
		// below is measured.
		int x = view.getWidth() / 2 - 360, y = view.getHeight() / 2 - 600;
		assertEquals(Color.WHITE, screen.getPixel(x + 10, y + 600));
		assertNotEquals(Color.WHITE, screen.getPixel(x + 40, y + 400));
		assertTrue(inks(Color.BLUE, x + 100, y + 520, x + 600, y + 550));
		assertTrue(inks(Color.BLACK, x + 100, y + 580, x + 600, y + 610));
		// 40 px images from drawable/ come to 80 px at xhdpi, and 56 px at 224/320
		assertEquals(MOMOTARO, screen.getPixel(x + 295 + 55, y + 270 + 55));
		assertNotEquals(MOMOTARO, screen.getPixel(x + 295 + 28, y + 270 + 57));
		assertEquals(DOG, screen.getPixel(x + 375, y + 270));
		assertNotEquals(DOG, screen.getPixel(x + 375 + 57, y + 270 + 28));
	}

	@Test
	public void firstTapResetsThenBothStepEachFrame() {
		frame();
		tap();
		assertEquals(0, view.movements);
		assertArrayEquals(START, positions());
		int[] moved = walkFromCorners(true);
		assertTrue(moved[0] > 0 && moved[1] > 0);
	}

	@Test
	public void secondTapStopsWithPositionsAndEncountersKept() {
		tap();
		for (int frame = 0; frame < 20; frame++) {
			frame();
		}
		// The view is still asking for frames after 20 draws, so the walk goes on until the next
		// tap.
		assertTrue(view.isDirty());
		tapStopsWithResultsKept();
	}

	@Test
	public void thirdTapWalksTheDogAloneAndFourthKeepsTheResults() {
		tap();
		frame();
		tap();
		frame();
		// This is set to 1 so that the third tap's reset shows up as a return to 0.
		view.ct = 1;
		tap();
		assertEquals(0, view.movements);
		assertEquals(0, view.ct);
		assertArrayEquals(START, positions());
		int[] moved = walkFromCorners(false);
		assertTrue(moved[0] == 0 && moved[1] > 0 && view.isDirty());
		tapStopsWithResultsKept();
	}

	@Test
	public void encounterNeedsBothGapsUnder30AndSendsBothBack() {
		tap();
		for (int trial = 1; trial <= 10; trial++) {
			// Both gaps are 0, so each frame counts one encounter and sends both back to START.
			place(200, 200, 200, 200);
			frame();
			assertEquals(trial, view.ct);
			assertArrayEquals(START, positions());
		}
		// The first tap stops the walk and the second starts the dog alone with the encounters
		// cleared.
		tap();
		tap();
		// The dog in a corner can only stay or step 10 px toward Momotaro on one axis.
		for (int trial = 1; trial <= 20; trial++) {
			int corner = trial % 2 == 0 ? 320 : 120, side = trial % 2 == 0 ? -1 : 1;
			// With gaps of 29, a step leaves 29 or 19 on each axis, which is an encounter. With
			// gaps of 30, a step toward Momotaro leaves at most one axis at 20 and the other at
			// 30, so there is no encounter.
			place(corner + 29 * side, corner + 29 * side, corner, corner);
			frame();
			assertEquals(trial, view.ct);
			assertArrayEquals(START, positions());
			place(corner + 30 * side, corner + 30 * side, corner, corner);
			frame();
			assertEquals(trial, view.ct);
			// Momotaro does not move in this mode, so his x stays where he was placed.
			assertEquals(corner + 30 * side, view.mx);
		}
	}
}
