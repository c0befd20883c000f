/*
 * Maps hutool template ResourceMode ordinals to fixed case numbers, 1 to 4 for CLASSPATH, FILE,
 * WEB_ROOT and STRING, so code can switch on a mode through this array.
 */
package template;

import cn.hutool.extra.template.TemplateConfig;

public abstract class TemplateModeMap
{
    /**
     * Sized to the number of modes at class load; any mode not listed keeps 0.
     */
    public static final int[] $SwitchMap$cn$hutool$extra$template$TemplateConfig$ResourceMode = new int[TemplateConfig.ResourceMode.values().length];

    static {
        // Each entry has its own try, so a mode missing from the loaded library skips only that
        // entry.
        try {
            $SwitchMap$cn$hutool$extra$template$TemplateConfig$ResourceMode[TemplateConfig.ResourceMode.CLASSPATH.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$cn$hutool$extra$template$TemplateConfig$ResourceMode[TemplateConfig.ResourceMode.FILE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$cn$hutool$extra$template$TemplateConfig$ResourceMode[TemplateConfig.ResourceMode.WEB_ROOT.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$cn$hutool$extra$template$TemplateConfig$ResourceMode[TemplateConfig.ResourceMode.STRING.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
    }
}
