package com.briririx;

// What a call log slot shows over its image.
public enum enum_MissedCallMessageConstants
{
	NoMissedCallMessage,
	MissedCall,
	Message
}
