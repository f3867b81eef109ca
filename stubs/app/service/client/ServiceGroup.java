// Stand-in for the Play services BaseGmsClient: holds the connection-result reporter.
package app.service.client;

public class ServiceGroup {
    public ResultListener bindingReporter;
}
