/*
 * Starts the program and names the city after the first argument if one is given, else Unnamed.
 */
package pellelin;

public class Main
{
	public static void main(String[] args)
	{		
		if(args.length > 0)
		{
			new City(args[0]);
		}
		else
		{
			new City();
		}
	}	
}
