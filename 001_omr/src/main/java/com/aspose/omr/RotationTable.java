package com.aspose.omr;

class RotationTable
{

	//maps possible combinations of rotation to find original location
	private static RotateFlipType[][] rotationPairs =
		{
			new RotateFlipType[]{RotateFlipType.Rotate270FlipX, RotateFlipType.Rotate270FlipX },
			new RotateFlipType[]{RotateFlipType.RotateNoneFlipY, RotateFlipType.RotateNoneFlipY },
			new RotateFlipType[]{RotateFlipType.Rotate270FlipXY, RotateFlipType.Rotate90FlipXY },
			new RotateFlipType[]{RotateFlipType.Rotate270FlipY, RotateFlipType.Rotate270FlipY },
			new RotateFlipType[]{RotateFlipType.RotateNoneFlipXY, RotateFlipType.RotateNoneFlipXY },
			new RotateFlipType[]{RotateFlipType.Rotate180FlipY, RotateFlipType.Rotate180FlipY },
			new RotateFlipType[]{RotateFlipType.Rotate90FlipXY, RotateFlipType.Rotate270FlipXY }
		};

	//maps possible displacement of one anchor point relative to second
	private static int[][] positionRotations = new int[][]{ };

	//Finds transformation from first to second position.
	RotateFlipType findRotation(RotationPointPosition firstPosition, RotationPointPosition secondPosition)
	{
		if (secondPosition == null)
		{
			throw new RuntimeException("Unable to detect rotation reference point position");
		}

		if (firstPosition == secondPosition)
		{
			return RotateFlipType.RotateNoneFlipNone; //rotation reference same as original, no transformation is needed
		}

		for (int i = 0; i < positionRotations.length; i++)
		{
			if ((positionRotations[i][0] == secondPosition.ID) && (positionRotations[i][2] == firstPosition.ID))
			{
				return RotateFlipType.fromValue(positionRotations[i][1]);
			}
		}

		throw new RuntimeException("Unable to detect rotation");
	}


	//Returns the transformation paired with the given one in the rotation table.
	RotateFlipType invertRotation(RotateFlipType rTransform)
	{
		if (rTransform.value == RotateFlipType.RotateNoneFlipNone.value)
		{
			return RotateFlipType.RotateNoneFlipNone; //rotation reference same as original, no transformation is needed
		}

		for (int i = 0; i < rotationPairs.length; i++)
		{
			if (rotationPairs[i][0].value == rTransform.value)
			{
				return rotationPairs[i][1];
			}
		}

		throw new RuntimeException("Unable top detect rotation");
	}

}
