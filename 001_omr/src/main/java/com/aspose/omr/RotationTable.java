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

	//maps possible displacement of one anchor point relative to second: the position ID a
	//transformation (RotateFlipType value) gives the rotation marker, the value, the original ID
	private static int[][] positionRotations = new int[][]{
			{4, 1, 1}, {3, 1, 2}, {8, 1, 3}, {7, 1, 4}, {2, 1, 5}, {1, 1, 6}, {6, 1, 7}, {5, 1, 8},
			{7, 2, 1}, {8, 2, 2}, {5, 2, 3}, {6, 2, 4}, {3, 2, 5}, {4, 2, 6}, {1, 2, 7}, {2, 2, 8},
			{6, 3, 1}, {5, 3, 2}, {2, 3, 3}, {1, 3, 4}, {8, 3, 5}, {7, 3, 6}, {4, 3, 7}, {3, 3, 8},
			{3, 4, 1}, {4, 4, 2}, {1, 4, 3}, {2, 4, 4}, {7, 4, 5}, {8, 4, 6}, {5, 4, 7}, {6, 4, 8},
			{2, 5, 1}, {1, 5, 2}, {6, 5, 3}, {5, 5, 4}, {4, 5, 5}, {3, 5, 6}, {8, 5, 7}, {7, 5, 8},
			{5, 6, 1}, {6, 6, 2}, {7, 6, 3}, {8, 6, 4}, {1, 6, 5}, {2, 6, 6}, {3, 6, 7}, {4, 6, 8},
			{8, 7, 1}, {7, 7, 2}, {4, 7, 3}, {3, 7, 4}, {6, 7, 5}, {5, 7, 6}, {2, 7, 7}, {1, 7, 8}
	};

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
