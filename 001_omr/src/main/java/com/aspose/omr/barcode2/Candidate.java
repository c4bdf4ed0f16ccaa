/*
 * Holds one scored code candidate: a raw value, plus the type and position found for it in
 * CodeTable, and a score computed from a deviation. The default fields (-1, score 0) mark a
 * candidate as unassigned.
 */
package com.aspose.omr.barcode2;

class Candidate
{
	public int		  value = -1;
	public int		  type = -1;
	public int		  position = -1;
	public float	  score = 0.0f;

	public Candidate()
	{
	}

	public Candidate(int value, int type, int position, float score)
	{
		this.value		  = value;
		this.type		  = type;
		this.position	  = position;
		this.score		  = score;


	}

	public Candidate(int value, int type, float stdDev)
	{
		this.value		  = value;
		this.type		  = type;
		// A stdDev of 0 gives score 1.0, 3.4 gives 0.8 and 17 gives 0; larger deviations give a
		// negative score.
		float localScore = (17.0f - stdDev) / 17.0f;
		// Only types 0, 3 and 6 are looked up, in tables 0 to 2; any other type keeps position -1
		// and score 0.
		if (type == 0 || type == 3 || type == 6)
		{
			Integer[] boxedPosition = {0};
			boolean table = CodeTable.tables[type / 3].tryLookup(Integer.valueOf(value), boxedPosition);
			int position = boxedPosition[0];
			if (table)
			{
				this.position = position;
				this.score	  = localScore;
			}
		}

	}

	public Candidate(int value, float stdDev)
	{
		this.value		  = value;
		float localScore = (17.0f - stdDev) / 17.0f;
		// The loop does not stop at a match, so when several tables match, the last matching table
		// sets type and position.
		for (int i = 0; i < 3; i++)
		{
			Integer[] boxedPosition = {0};
			boolean table = CodeTable.tables[i].tryLookup(Integer.valueOf(value), boxedPosition);
			int position = boxedPosition[0];
			if (table)
			{
				this.type	  = i * 3;
				this.position = position;
				this.score	  = localScore;
			}
		}

	}

	public Candidate(Candidate other)
	{
		this.value	  = other.value;
		this.type	  = other.type;
		this.position = other.position;
		this.score	  = other.score;
	}

	/**
	 * A null loses to any candidate; on equal scores, a is returned.
	 */
	public static Candidate better(Candidate a, Candidate b)
	{
		if (null == a && null == b)
		{
			return null;
		}

		if (null == a || null == b)
		{
			if (null != a)
			{
				return a;
			}

			if (null != b)
			{
				return b;
			}
		}

		return (b.score <= a.score) ? a : b;
	}

	public static float scoreOf(Candidate candidate)
	{
		if (null == candidate)
		{
			return 0.0f;
		}

		return candidate.score;
	}
}
