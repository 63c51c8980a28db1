/* Stand-in for the host program: the frames it is connected to. */
package com.tallarix.gear.dashlight;

import com.tallarix.gear.device.GearFrame;

import java.util.Collection;
import java.util.concurrent.CopyOnWriteArrayList;

public class DashboardSettings {
	private static final DashboardSettings MANAGER = new DashboardSettings();
	private final Collection<GearFrame> frames = new CopyOnWriteArrayList<GearFrame>();

	public static DashboardSettings getFrameConnectionManager() {
		return MANAGER;
	}

	/**
	 * @return the live collection of connected frames; the host adds a frame to it when it connects
	 */
	public Collection<GearFrame> getFrames() {
		return frames;
	}
}
