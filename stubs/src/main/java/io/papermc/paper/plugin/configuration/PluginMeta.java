// Stand-in for the Paper API: what plugin.yml says of the plug-in.
package io.papermc.paper.plugin.configuration;

import java.util.List;

public record PluginMeta(String getName, String getVersion, List<String> getAuthors) {}
