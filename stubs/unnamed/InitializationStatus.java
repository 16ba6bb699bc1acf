// Stand-in for the ad service: the state that its start-up reports.
package unnamed;

public final class InitializationStatus {
}
