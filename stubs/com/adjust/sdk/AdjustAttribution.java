// Stand-in for the Adjust SDK's attribution (see Adjust): what a run or a test hands in.
package com.adjust.sdk;

public final class AdjustAttribution {
    public String trackerToken;
    public String campaign;
    public String adid;
}
