/*
 * Sorts page layout items into square cells of a grid held as one flat row-major list, so cell
 * (column, row) sits at column + row * columns. addItems grows the list when needed and creates a
 * cell's list the first time an item lands in it. Both getCell overloads return null for indexes
 * outside the list and for cells never filled.
 */
package com.aspose.omr.collections;

import com.aspose.omr.bitmap.Point2;
import com.aspose.omr.geometry3.PageLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SpatialGrid {
	
	public List<List<PageLayout>> cells; // cells.get(x + y * columns);	
	public int columns;
	public int rows; 

	private int cellSize;
	
	public SpatialGrid(int columns, int rows, int cellSize){
		this.columns = columns;	
    	this.rows = rows;
    	// The list starts empty, since the argument only sets initial capacity, so setCell throws
    	// until addItems has grown the list past that index.
    	cells = new ArrayList<>(columns * rows);  	
    	this.cellSize = cellSize;
	}
	
	// get cell by its number in the grid
    public List<PageLayout> getCell(int column, int row) {
        return (column + row * columns >= 0 && column + row * columns < cells.size()) 
        		? cells.get(column + row * columns): null;
    }
    
    // set cell to its number in the grid
    public void setCell(int column, int row, List<PageLayout> items){
    	cells.set(column + row * columns, items);
    }
    
    // get cell by its position in grid
    public List<PageLayout> getCell(Point2 point) {
    	return (point.getX() + point.getY() * columns >= 0 
    			&& point.getX() + point.getY() * columns < cells.size()) 
        		? cells.get(point.getX() + point.getY() * columns): null;
    }
    
    // set cell to its number in the grid
    public void setCell(Point2 point, List<PageLayout> items){
    	cells.set(point.getX() + point.getY() * columns, items);
    }
    
    public void addItems( List<PageLayout> items ){
    	for (int i = 0; i < items.size(); i++) {
    		PageLayout item = items.get(i);
    		// For example, with cellSize 50 and 4 columns, an item at (120, 60) maps to cell (2,
    		// 1), flat index 6; if 3 cells exist so far, 4 null slots are appended.
    		int x = item.getX() / cellSize, y = item.getY() / cellSize;
    		if (x + y * columns >= cells.size()) {
    			ArrayList<PageLayout>[] arr = new ArrayList[x + y * columns - cells.size() + 1];
    			cells.addAll(Arrays.asList(arr));
    		}
    		if (getCell(x, y) == null) {
    			setCell(x, y, new ArrayList<>());
    		} 
    		getCell(x, y).add(item);
    	}
    }
}
