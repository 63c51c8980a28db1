/*
 * Carries a device out of command processing as an IOException, which CLISession answers with
 * OFFLINE.
 */
package com.tallarix.gear.rice.debug.cli.api;

import com.tallarix.gear.device.Device;

import java.io.IOException;

public class OfflineException extends IOException {
    private static final long serialVersionUID = -5018695220239510854L;
    private Device device;

    public OfflineException(Device device) {
        this.device = device;
    }

    public Device getDevice() {
        return device;
    }
}
