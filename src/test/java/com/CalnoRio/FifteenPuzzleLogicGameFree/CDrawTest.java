/*
 * Launches the Activity under Robolectric, draws its board once, and drives it only through
 * synthetic touch events. Helpers turn tile and cell numbers into screen points. After a step,
 * board() checks that tiles sit on distinct cells and are drawn where their cell says.
 */
package com.CalnoRio.FifteenPuzzleLogicGameFree;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.ViewGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The board's jobs, through the launcher Activity and touch events on the CDraw it shows. */
@RunWith(RobolectricTestRunner.class)
public class CDrawTest {
	CDraw d; float h, bx, by; // tile size; a point on the Start button

	@Before public void launch() {
		MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The first child of the content frame is the CDraw inflated from layout main.
		d = (CDraw)((ViewGroup)m.findViewById(android.R.id.content)).getChildAt(0);
		// Draws once on an off-screen 480x800 bitmap, so sizes and positions below come from a
		// rendered board.
		d.draw(new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888)));
		// The Start point is a fixed fraction of the table bitmap's size, so it tracks that
		// bitmap's scale.
		h = d.num[1].getWidth(); bx = d.table.getWidth() * 120 / 413f; by = d.table.getHeight() * 45 / 481f;
	}
	void touch(int action, float x, float y) { d.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0)); }
	/** Drags tile t from its centre by dx, dy tiles and lets go. */
	void drag(int t, float dx, float dy) {
		float x = d.coor[t][1] + h / 2, y = d.coor[t][2] + h / 2;
		touch(MotionEvent.ACTION_DOWN, x, y); touch(MotionEvent.ACTION_MOVE, x + dx * h, y + dy * h); touch(MotionEvent.ACTION_UP, x + dx * h, y + dy * h);
	}
	/**
	 * Returns the tile on that cell, or 0 when the cell is the hole.
	 */
	int at(int cell) { for (int a = 1; a <= 15; a++) if (d.pos[a] == cell) return a; return 0; }
	/** Asserts every tile rests drawn at its cell, and returns the cell-to-tile board (hole 16). */
	int[] board() { int[] b = new int[17]; b[d.empty] = 16;
		// A nonzero slot means two tiles share a cell, or a tile sits on the hole.
		for (int a = 1; a <= 15; a++) { int c = d.pos[a]; assertEquals(0, b[c]); b[c] = a;
			// Cell c maps to column (c-1)%4 and row (c-1)/4. For example, cell 7 is drawn at
			// startX+2h, startY+h.
			assertEquals(d.startX + h * ((c - 1) % 4), d.coor[a][1], 0.01); assertEquals(d.startY + h * ((c - 1) / 4), d.coor[a][2], 0.01); }
		return b;
	}
	void start(float releaseY) { touch(MotionEvent.ACTION_DOWN, bx, by); touch(MotionEvent.ACTION_UP, bx, releaseY); }
	void assertOrdered() { int[] b = board(); for (int c = 1; c <= 16; c++) assertEquals(c, b[c]); }

	@Test public void launchShowsOrderedBoard() {
		assertOrdered(); assertEquals(16, d.empty); assertEquals(0, d.count); assertEquals(2, d.win);
	}
	@Test public void startScramblesSolvably() {
		// Releasing one tile below the top edge is off the button, so nothing scrambles.
		start(d.startY + h); assertOrdered(); assertEquals(2, d.win); // released off the button
		start(by); int[] b = board(); int inv = 0;
		assertEquals(0, d.count); assertEquals(0, d.win);
		boolean moved = false; for (int c = 1; c <= 15; c++) moved |= b[c] != c; assertTrue(moved);
		for (int i = 1; i <= 16; i++) for (int j = i + 1; j <= 16; j++) if (b[i] > b[j]) inv++;
		// Each slide swaps two entries and moves the hole one step, flipping both parities. For
		// example, hole at 15 gives e=14, distance 1, and one inversion.
		int e = d.empty - 1; assertEquals((3 - e / 4 + 3 - e % 4) % 2, inv % 2); // each slide flips both parities
	}
	@Test public void slideMovesPastHalfAndCountsInPlay() {
		drag(15, 0.4f, 0); assertEquals(15, d.pos[15]); board(); // snaps back
		drag(15, 0.6f, 0); assertEquals(16, d.pos[15]); assertEquals(15, d.empty); assertEquals(0, d.count); // before Start: not counted
		// Picks the tile above the hole, or the one below it when the hole is in the top row. For
		// example, hole 3 gives dir -1, so the tile on cell 7 is dragged up.
		start(by); int hole = d.empty, dir = hole > 4 ? 1 : -1, t = at(hole - 4 * dir);
		drag(t, 0, 0.4f * dir); assertEquals(hole - 4 * dir, d.pos[t]); assertEquals(0, d.count); board(); // snaps back
		// Cell 1 or 16 is never beside a hole on the other half, so these drags change nothing.
		int far = at(hole > 8 ? 1 : 16); drag(far, 0.6f, 0); drag(far, 0, 0.6f); board(); assertEquals(0, d.count);
		drag(t, 0, 0.6f * dir); assertEquals(hole, d.pos[t]); assertEquals(hole - 4 * dir, d.empty); assertEquals(1, d.count); board();
		start(by); assertEquals(0, d.count); // a new Start resets the counter
	}
	@Test public void orderedBoardInPlayWinsAndStopsCounting() {
		// Forcing win to 0 puts the ordered board in play without scrambling.
		d.win = 0; drag(15, 0.6f, 0); assertEquals(0, d.win);
		drag(15, -0.6f, 0); assertOrdered(); assertEquals(1, d.win); assertEquals(2, d.count);
		drag(12, 0, 0.6f); assertEquals(12, d.empty); assertEquals(2, d.count);
	}
	@Test public void slidesNeverWrapAcrossRows() {
		// With the hole at cell 8, tile 9 starts the next row, so sliding it left must fail.
		drag(12, 0, 0.6f); drag(8, 0, 0.6f); drag(9, -0.6f, 0); assertEquals(9, d.pos[9]); assertEquals(8, d.empty);
		drag(7, 0.6f, 0); drag(6, 0.6f, 0); drag(5, 0.6f, 0); drag(4, 0.6f, 0); assertEquals(4, d.pos[4]); assertEquals(5, d.empty); board();
	}
}
