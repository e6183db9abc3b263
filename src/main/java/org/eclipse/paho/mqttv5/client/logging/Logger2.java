package org.eclipse.paho.mqttv5.client.logging;

/**
 * No-op logging facade: every call is discarded and nothing is loggable.
 */
public class Logger2 {
	/**
	 * Constant false, so any code that checks this flag before logging skips that work.
	 */
	public static final boolean debug = false;
	
	public Logger2() {
		
	}
	
	public void fine(String sourceClass, String sourceMethod, String msg) {
	}
	
	public void info(String sourceClass, String sourceMethod, String msg) {
	}

	public void warning(String sourceClass, String sourceMethod, String msg) {
	}
	
	public void severe(String sourceClass, String sourceMethod, String msg) {
	}

	public void severe(String sourceClass, String sourceMethod, String msg, Object params, Throwable t) {
	}

	public void fine(String sourceClass, String sourceMethod, String msg, Throwable t) {
	}
	
    /**
     * Always false, so callers that check this first never build their messages.
     */
    public boolean isLoggable() {
        return false;
    }

}
