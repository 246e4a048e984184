package com.briririx;

/**
 * Request codes must stay distinct so onActivityResult can tell the results apart.
 */
public class cl_AllConstants

{
	// Note:  Request codes for activities returning a result. 
	public static final int PICK_CONTACT_REQUEST = 3, PICK_APP_REQUEST = 4, PICK_ALBUM_REQUEST = 5;

	// Note:  Contants to defined the direction of the swipings.
	public  static final int OUTSIDE_DIRECTION =0;
	public  static final int CLOCKWISE_DIRECTION = 1;
	public  static final int ANTICLOCKWISE_DIRECTION = 2;
}
