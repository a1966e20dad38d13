/*
 * Image resources for each stage: each row is a stage, with column 0 the idle frame and column 1
 * the pressed frame.
 */
package org.garvivo.android.orepanbattery;

public class StageImages {
	/**
	 * There are four rows, so a stage index must be 0 to 3.
	 */
	public static final int[][] frameIds = 
		{
			{R.drawable.vtkuma_1_1_tv, R.drawable.vtkuma_1_2_tv},
			{R.drawable.vtkuma_2_1_tv, R.drawable.vtkuma_2_2_tv},
			{R.drawable.vtkuma_3_1_tv, R.drawable.vtkuma_3_2_tv},
			{R.drawable.vtkuma_4_1_tv, R.drawable.vtkuma_4_2_tv}
		};	
}
