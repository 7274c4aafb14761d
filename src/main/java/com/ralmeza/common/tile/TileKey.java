/*
 * Names a tile by grid column and row; key() gives its cache-map string.
 */
package com.ralmeza.common.tile;

public class TileKey {

	int row;

	int col;

	public TileKey(int col, int row) {
		this.row = row;
		this.col = col;
	}

	public String key() {
		return "position_" + row + "_" + col;
	}
}
