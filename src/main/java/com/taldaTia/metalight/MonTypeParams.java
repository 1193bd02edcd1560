/*
 * Pairs the monitoring locations and directions valid for one monitoring type and answers whether
 * a given value is among them.
 */
package com.taldaTia.metalight;

import com.taldaTia.mlenum.Direction;
import com.taldaTia.mlenum.Location;

public class MonTypeParams
{
	public Location[] locations;
	public Direction[] directions;

	MonTypeParams(Location[] locations, Direction[] directions)
	{
		this.locations = locations;
		this.directions = directions;
	}

	public boolean contains(Location loc)
	{
		int i = locations.length;
		// Scans from the last element down, comparing by identity; a null array throws.
		while(i-- > 0)
		{
			if(locations[i] == loc)
			{
				return true;
			}
		}

		return false;
	}

	public boolean contains(Direction dir)
	{
		int i = directions.length;
		while(i-- > 0)
		{
			if(directions[i] == dir)
			{
				return true;
			}
		}

		return false;
	}
}
