package com.aspose.omr.imaging4;

/** 
 Base of the 2D transforms.
*/
abstract class Transform2D
{
}
