package unnamed;

/**
 * The sun and moon figures of one CalculatePhaseData.calculate run.
 */
public class PhaseResult {

    public SunPhaseData sunPhaseData;
    public LunarPhaseData lunarPhaseData;

    public void setSunPhaseData(SunPhaseData sunPhaseData) {
        this.sunPhaseData = sunPhaseData;
    }

    public void setLunarPhaseData(LunarPhaseData lunarPhaseData) {
        this.lunarPhaseData = lunarPhaseData;
    }
}
