package com.velvivel.camctrl.widget;

/**
 * A WheelAdapter whose labels are computed rather than stored. Index i goes through a
 * WheelAlgorithm to an int, which is shown through the optional format string or as plain decimal.
 * The no-argument form gives nine items valued 0..8.
 */
public class WheelAdapter_Algorithm implements WheelAdapter {
	
	public final static int  DEFAULT_COUNT=9;
	/**
	 * Identity mapping, also used when a null algorithm is passed.
	 */
	public final static WheelAlgorithm DEFAULT_WHELLALGORITHM=new WheelAlgorithm() {
		
		@Override
		public int getItemVal(int index) {
			return index;
		}
	};

	private String format = null;
	private WheelAlgorithm wheelAlgo = null;
	private int count = DEFAULT_COUNT;
	
	public WheelAdapter_Algorithm() {
		this(DEFAULT_COUNT, DEFAULT_WHELLALGORITHM);
	} 
	
	
	public WheelAdapter_Algorithm(int count, WheelAlgorithm wheelAlgorithm)
	{
		this(count, wheelAlgorithm, null);
	}
	
	public WheelAdapter_Algorithm(int count, WheelAlgorithm wheelAlgorithm, String format ) {
		this.count =count;
		this.wheelAlgo = (wheelAlgorithm == null ? DEFAULT_WHELLALGORITHM : wheelAlgorithm);
		this.format =  format;
	} 
	@Override
	public String getItem(int index) {
		// Indexes outside 0..count-1 give null. Example: format "%02d" with the identity algorithm
		// turns index 5 into "05".
		if (index >= 0 && index < getItemsCount()) {
			int val = wheelAlgo.getItemVal(index);
			return this.format != null ? String.format(this.format, val) : Integer.toString(val);
		}
		return null;
	}

	@Override
	public int getItemsCount() {
		return count;
	}

	@Override
	public int getMaximumLength() {
		// Measures the unformatted values, so any padding or text added by format is not counted.
		int len = 0;
        // Counts the characters of the widest value, sign included, so values -12..3 give 3.
        for (int i=0; i<count; i++)
        {
        	len = Math.max(len, Integer.toString(wheelAlgo.getItemVal(i)).length());
        }
		return len;
	}


	/**
	 * Maps a wheel position to the number shown there; getItem and getMaximumLength both call it.
	 */
	public interface WheelAlgorithm
	{
		public int getItemVal(int index);
	}
}
