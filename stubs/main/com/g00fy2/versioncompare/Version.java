// Stand-in for VersionCompare under its old package (com.g00fy2.versioncompare), which no registry serves here;
// it is the served io.github.g00fy2 VersionCompare 1.5.0.
package com.g00fy2.versioncompare;

public class Version extends io.github.g00fy2.versioncompare.Version {
    public Version(String version) {
        super(version);
    }
}
