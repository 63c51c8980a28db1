/*
 * Starts the command-line server on the port given by a launch property and stops it again,
 * keeping one server instance across activations.
 */
package com.tallarix.gear.rice.debug.cli;

import com.tallarix.rice.dashboardsuite.util.PropertyUtils;

public class CLIBootstrap {

    private CLIServer server = null;

    public void activate() throws Exception {
        String cli = PropertyUtils.getLaunchProperty("db-cliport", "-cliport");
        // Only an all-digit value starts the server, so a missing value, a blank or "-1" leaves it
        // off.
        if (cli != null && cli.matches("\\d+")) {
            if (server == null) {
                server = new CLIServer();
            }
            server.activate(Integer.parseInt(cli));
        }
    }

    public void deactivate() throws Exception {
        if (server != null) {
            server.deactivate();
        }
    }

}
