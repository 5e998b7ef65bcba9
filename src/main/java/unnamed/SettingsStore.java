package unnamed;

/**
 * Settings dependency bound by AppServiceModule; nothing reads from it yet.
 */
public class SettingsStore {
}
