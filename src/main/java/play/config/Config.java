/*
 * Static connection settings; loadConfig replaces host and port with the ip and port properties,
 * keeping the defaults when a key is absent.
 */
package play.config;

public final class Config {
    
	public static int opponentId = 7;
	public static String host = "127.0.0.1";
	public static int port = 8000;
         
    public static void loadConfig(final ConfigProperties cp) {
        cp.getProperty("ai", "play.ai.Greedy");
		host = cp.getProperty("ip", "127.0.0.1");
		// A non-numeric port value throws NumberFormatException here.
		port = Integer.parseInt(cp.getProperty("port", "8000"));
		cp.getProperty("treewidth", "8");
		cp.getProperty("treedepth", "4");
	}
    
}
