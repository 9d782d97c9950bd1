/*
 * Draws and runs a fifteen-puzzle board as a custom view. The first onDraw loads and scales the
 * table, tile and winner bitmaps and fills in tile coordinates, so touch handling relies on one
 * frame having been drawn. Touch down picks the tile under the finger or arms the start area. Move
 * drags a tile next to the empty cell within one cell's span, and up commits the slide if it
 * passed halfway. pos, empty and coor describe the board and are always changed together. win
 * starts at 2, so moves are neither counted nor judged until Scramble sets it to 0.
 */
package com.CalnoRio.FifteenPuzzleLogicGameFree;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.Random;

public class CDraw extends View {
	Paint paint, btmpaint;
	float x, y, selX = 0, selY = 0;
	/**
	 * selected is the dragged tile or 0. pendingMove is the drag direction: 1 up, 2 down, 3 left,
	 * 4 right, or 5 for the start area. win is 2 before the first scramble, 0 while playing and 1
	 * once solved.
	 */
	int initialized = 0, selected = 0, empty = 16, pendingMove = 0, count = 0, win = 2;
	/**
	 * pos maps each tile 1..15 to its row-major cell 1..16, and empty holds the blank's cell.
	 */
	int pos[];
	/**
	 * Indexed by tile, with x in column 1 and y in column 2. Row 0 and column 0 go unused.
	 */
	float coor[][];
	float Width, Height;
	float startX, startY, scaled, scaled2;
	Random random;
	Bitmap temp, table, winner;
	Bitmap num[];

	public CDraw(Context context, AttributeSet attrs) { super(context, attrs); }
	@Override protected void onDraw(Canvas canvas) {
		super.onDraw(canvas); FirstTimeCanvas(canvas);
		canvas.drawBitmap(table, 0, 0, btmpaint); // background table
		for (int a = 1; a <= 15; a++) {
			if (selected != a) canvas.drawBitmap(num[a], coor[a][1], coor[a][2], paint); // draw numbers
		} if (selected >= 1 && selected <= 15) canvas.drawBitmap(num[selected], selX, selY, paint); // draw selected number
		// Counter and start-area positions are fractions over 413 of the table width and over 481
		// of its height, so they follow the scaled table.
		canvas.drawText(""+count, table.getWidth() * 250 / 413, table.getHeight() * 60 / 481, paint); // draw counter
		if (win == 1) canvas.drawBitmap(winner, Width / 2 - winner.getWidth() / 2, startY + num[1].getHeight() * 2 - winner.getHeight() / 2, paint); // draw Congratulations
	}
	private void FirstTimeCanvas(Canvas canvas) { if (initialized == 0) {
		Width = canvas.getWidth(); // Screen width
		Height = canvas.getHeight(); // Screen height
		paint = new Paint(); // Paints
		btmpaint = new Paint();
		random = new Random(); // Random generator
		num = new Bitmap[16]; // Default bitmap numbers
		pos = new int[17]; for (int a = 1; a <= 16; a++) pos[a] = a; // Current order
		coor = new float[17][3]; // Coordinates XY
		paint.setColor(Color.BLACK); paint.setStrokeWidth(5); // Paint property
		btmpaint.setAlpha(125); // Bitmap alpha
		temp = BitmapFactory.decodeResource(getResources(), R.drawable.table);
			scaled = Width / temp.getWidth(); // Calculate table scale factor
			table = Bitmap.createScaledBitmap(temp, (int)Width, (int)(temp.getHeight() * scaled), false); // Create background table
				paint.setTextSize(36 * scaled); // Text size for counter
				startX = scaled * temp.getWidth() * 29 / 413; // Left white space
				startY = scaled * temp.getHeight() * 101 / 481; // Top white space
		temp = BitmapFactory.decodeResource(getResources(), R.drawable.num01);
			// Four tiles fill the width minus both side margins. For example, width 1080 gives
			// startX about 76, which leaves 928 and makes 232-pixel tiles. Tiles are made square
			// from the source width.
			scaled2 = (Width - startX * 2) / 4 / temp.getWidth(); // Calculate numbers scale factor
			num[1] = Bitmap.createScaledBitmap(temp, (int)(temp.getWidth() * scaled2), (int)(temp.getWidth() * scaled2), false); // Create 01.png
		for (int a = 2; a <= 15; a++) { temp = BitmapFactory.decodeResource(getResources(), R.drawable.num01 + a - 1); // Create 02-15.png
			num[a] = Bitmap.createScaledBitmap(temp, (int)(temp.getWidth() * scaled2), (int)(temp.getWidth() * scaled2), false);
		} int counter = 0; // Coordinates initial
		for (int a = 1; a <= 4; a++) {
			// Cells are numbered row by row, so cell n sits in row (n-1)/4 and column (n-1)%4,
			// matching the initial pos values.
			for (int b = 1; b <= 4; b++) { counter++;
				coor[counter][1] = startX + num[1].getWidth() * (b - 1);
				coor[counter][2] = startY + num[1].getHeight() * (a - 1);
			}
		} temp = BitmapFactory.decodeResource(getResources(), R.drawable.winner); // Create winner.png
			scaled2 = Width / temp.getWidth() * 80 / 100; // Calculate victory scale factor
			winner = Bitmap.createScaledBitmap(temp, (int)(temp.getWidth() * scaled2), (int)(temp.getHeight() * scaled2), false); // Create Congratulations
		initialized = 1;
	} }

	@Override public boolean onTouchEvent(MotionEvent event) {
		x = event.getX(); y = event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN: int a;
			for (a = 1; a <= 15; a++) { // Under finger?
				if (x > coor[a][1] && x < coor[a][1] + num[1].getWidth()) {
					if (y > coor[a][2] && y < coor[a][2] + num[1].getHeight()) selected = a;
				}
			} // select number
			if (selected > 0 && selected < 16) {
				selX = coor[selected][1]; selY = coor[selected][2];
			} // down
			// Pressing inside the start area arms a scramble, which fires only if the finger is
			// still inside it on release.
			if (x > table.getWidth() * 48/413 && x < table.getWidth() * 199/413) {
				if (y > table.getHeight() * 25/481 && y < table.getHeight() * 70/481) pendingMove = 5;
			} // start
		break;					
		case MotionEvent.ACTION_MOVE: // move
			if (selected > 0 && selected < 16) {
				// A tile one row below the blank (cell number 4 higher) may rise. Its drag is
				// clamped between its own cell and the blank's cell.
				if (pos[selected] == empty + 4) { selY = y - num[1].getHeight() / 2; // up
					if (selY < coor[selected][2] - num[1].getHeight()) selY = coor[selected][2] - num[1].getHeight();
					if (selY > coor[selected][2]) selY = coor[selected][2]; pendingMove = 1; break;
				} if (pos[selected] == empty - 4) { selY = y - num[1].getHeight() / 2; // down
					if (selY < coor[selected][2]) selY = coor[selected][2];
					if (selY > coor[selected][2] + num[1].getHeight()) selY = coor[selected][2] + num[1].getHeight(); pendingMove = 2; break;
				} if (pos[selected] == empty + 1 && pos[selected] % 4 != 1) { selX = x - num[1].getWidth() / 2; // left
					if (selX < coor[selected][1] - num[1].getWidth()) selX = coor[selected][1] - num[1].getWidth();
					if (selX > coor[selected][1]) selX = coor[selected][1]; pendingMove = 3; break;
				} if (pos[selected] == empty - 1 && pos[selected] % 4 != 0) { selX = x - num[1].getWidth() / 2; // right
					if (selX < coor[selected][1]) selX = coor[selected][1];
					if (selX > coor[selected][1] + num[1].getWidth()) selX = coor[selected][1] + num[1].getWidth(); pendingMove = 4; break;
				}
			}
		break;					
		case MotionEvent.ACTION_UP: // up
			// A slide commits only past halfway. For a tile at y 300 with height 100 the threshold
			// is 250, so releasing at 240 moves it one row.
			if (pendingMove == 1 && selY < (coor[selected][2] + coor[selected][2] - num[1].getHeight()) / 2) {
				coor[selected][2] -= num[1].getHeight(); pos[selected] -= 4; empty += 4; if (win == 0) count++; // up
			} if (pendingMove == 2 && selY > (coor[selected][2] + coor[selected][2] + num[1].getHeight()) / 2) {
				coor[selected][2] += num[1].getHeight(); pos[selected] += 4; empty -= 4; if (win == 0) count++; // down
			} if (pendingMove == 3 && selX < (coor[selected][1] + coor[selected][1] - num[1].getWidth()) / 2) {
				coor[selected][1] -= num[1].getWidth(); pos[selected]--; empty++; if (win == 0) count++; // left
			} if (pendingMove == 4 && selX > (coor[selected][1] + coor[selected][1] + num[1].getWidth()) / 2) {
				coor[selected][1] += num[1].getWidth(); pos[selected]++; empty--; if (win == 0) count++; // right
			} if (pendingMove == 5) { // start
				if (x > table.getWidth() * 48/413 && x < table.getWidth() * 199/413) {
					if (y > table.getHeight() * 25/481 && y < table.getHeight() * 70/481) Scramble();
				}
			} if (win == 0) CheckWinner(); // Check on win
			pendingMove = 0; selected = 0;
		break;
		} invalidate(); return true;
	}
	private void CheckWinner() { int solved = 1;
		// Only the 15 tiles are checked. If all are home, the blank must be on cell 16.
		for (int a = 1; a <= 15; a++) if (pos[a] != a) solved = 0; if (solved == 1) win = 1;
	}
	private void Scramble() { int rand; // Scramble
		// Makes 2000 random blank moves, each legal by its guard, so the result is reachable from
		// the solved order and therefore solvable. A pick that fails its guard is skipped, not
		// retried.
		for (int a = 1; a <= 2000; a++) { rand = random.nextInt(4) + 1;
			// Case 1 moves the tile below the blank up, so the blank drops one row.
			if (rand == 1 && empty + 4 <= 16) { int tile = 0; // up
				for (int b = 1; b <= 15; b++) if (pos[b] == empty + 4) tile = b;
					coor[tile][2] -= num[1].getHeight(); pos[tile] -= 4; empty += 4;
			} if (rand == 2 && empty - 4 >= 1) { int tile = 0; // down
				for (int b = 1; b <= 15; b++) if (pos[b] == empty - 4) tile = b;
					coor[tile][2] += num[1].getHeight(); pos[tile] += 4; empty -= 4;
			} if (rand == 3 && (empty + 1) % 4 != 1) { int tile = 0; // left
				for (int b = 1; b <= 15; b++) if (pos[b] == empty + 1) tile = b;
					coor[tile][1] -= num[1].getWidth(); pos[tile]--; empty++;
			} if (rand == 4 && (empty - 1) % 4 != 0) { int tile = 0; // right
				for (int b = 1; b <= 15; b++) if (pos[b] == empty - 1) tile = b;
					coor[tile][1] += num[1].getWidth(); pos[tile]++; empty--;
			}
		} count = 0; win = 0; invalidate(); // Reinitialize
	}
}
