/*
 * Stand-in for the host program: the launcher that plays the host's part. It connects the stand-in
 * frames, hands its arguments to PropertyUtils, activates the CLI, stays up until the process is
 * stopped, then deactivates the CLI.
 */
package com.tallarix.rice.dashboardsuite;

import com.tallarix.common.util.NamedChoice;
import com.tallarix.gear.dashlight.DashboardSettings;
import com.tallarix.gear.device.Device;
import com.tallarix.gear.device.DeviceMenu;
import com.tallarix.gear.device.ExternalObject;
import com.tallarix.gear.device.GearFrame;
import com.tallarix.gear.device.OgpDevice;
import com.tallarix.gear.param.Constraint;
import com.tallarix.gear.param.ConstraintIntChoice;
import com.tallarix.gear.param.ObjectID;
import com.tallarix.gear.param.OidMenu;
import com.tallarix.gear.param.ParamFloat;
import com.tallarix.gear.param.ParamInt;
import com.tallarix.gear.param.ParamString;
import com.tallarix.gear.param.ParamTable;
import com.tallarix.gear.rice.debug.cli.CLIBootstrap;
import com.tallarix.rice.dashboardsuite.util.PropertyUtils;

import java.nio.charset.StandardCharsets;
import java.util.Collection;

public class StandInHost {

	public static void main(String[] args) throws Exception {
		connectFrames();
		PropertyUtils.setLaunchArguments(args);
		final CLIBootstrap cli = new CLIBootstrap();
		cli.activate();
		Runtime.getRuntime().addShutdownHook(new Thread() {
			@Override
			public void run() {
				try {
					cli.deactivate();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		Thread.currentThread().join();
	}

	/**
	 * Connects the stand-in frames, in place of any connected before: two online frames and one
	 * offline, all on this machine.
	 */
	public static void connectFrames() {
		GearFrame main = new GearFrame("Main", "Main Rack - Studio A", "Production", "127.0.0.1", 5253, true);
		ObjectID gain = new ObjectID(0x0100), format = new ObjectID(0x0101), uptime = new ObjectID(0x0102);
		ObjectID level = new ObjectID(0x0103), label = new ObjectID(0x0104), routing = new ObjectID(0x0105);
		ObjectID inputs = new ObjectID(0x0106), trim = new ObjectID(0x0107), serial = new ObjectID(0x0108);
		ConstraintIntChoice formats = new ConstraintIntChoice(new NamedChoice(0, "SD"), new NamedChoice(1, "HD"),
				new NamedChoice(2, "UHD"));
		ConstraintIntChoice channels = new ConstraintIntChoice(new NamedChoice(0, "Off"),
				new NamedChoice(1, "Left"), new NamedChoice(2, "Right"));
		ParamTable params = new ParamTable(
				new ParamInt(gain, "Video Gain", 2, "slider", 1, new Constraint(0, 100), 50),
				new ParamInt(format, "Output Format", 2, "combo", 1, formats, 1),
				new ParamInt(uptime, "Uptime", 4, "text", -1, null, 86400),
				new ParamFloat(level, "Audio Gain dB", 6, "slider", 1, null, -3.5f),
				new ParamString(label, "Label", 7, "text", 1, null, "Camera 1"),
				new ParamInt(routing, "Channel Routing", 12, "combo", 1, channels, 1, 2, 0, 7),
				new ParamString(inputs, "Input Names", 17, "text", 1, null, "Cam A", "Cam B"),
				new ParamInt(trim, "Gain Trim", 2, "slider", 1, new Constraint(-10, 10), 0),
				new ParamString(serial, "Serial Number", 7, "text", -1, null, "SN-0042"));
		DeviceMenu status = new DeviceMenu(new OidMenu(uptime, label));
		DeviceMenu config = new DeviceMenu(new OidMenu(gain, format, level), new OidMenu(routing, inputs));
		main.getDevices().add(new OgpDevice(main, 1, "VPC-1", "Video Processor", params, status, config,
				new ExternalObject(1, true, "slot 1 event log\n".getBytes(StandardCharsets.US_ASCII)),
				new ExternalObject(2, false, new byte[] { 1, 2, 3 })));
		main.getDevices().add(new Device(main, 3, "DA-4", "Distribution Amp", true, null));
		main.getDevices().add(new Device(main, 5, "ENC-2", "Encoder", true, "Error: firmware not loaded"));
		main.getDevices().add(new Device(main, 7, "AUD-8", "Audio Mixer", false, null));

		GearFrame backup = new GearFrame("Backup", "Backup Rack - Studio B", "Production", "127.0.0.1", 5254, true);
		backup.getDevices().add(new Device(backup, 2, "SYNC-1", "Sync Generator", true, null));

		GearFrame remote = new GearFrame("Remote", "Remote Rack - Truck", "Field", "127.0.0.1", 5255, false);

		Collection<GearFrame> frames = DashboardSettings.getFrameConnectionManager().getFrames();
		frames.clear();
		frames.add(main);
		frames.add(backup);
		frames.add(remote);
	}
}
