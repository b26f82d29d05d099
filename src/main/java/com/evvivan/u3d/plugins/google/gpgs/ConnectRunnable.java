/*
 * Runnable posted by GpgsPlugin.connect that connects the plugin's games helper, and does nothing
 * when there is no helper.
 */
package com.evvivan.u3d.plugins.google.gpgs;

class ConnectRunnable implements Runnable
{
	final GpgsPlugin owner;
	
	ConnectRunnable(GpgsPlugin plugin)
	{
		owner = plugin;
	}
	
	@Override
	public void run()
	{
		if (owner.gamesHelper != null) {
        	owner.gamesHelper.connect();
        }
	}

}
