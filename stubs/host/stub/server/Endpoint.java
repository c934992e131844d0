// Stand-in for the app's server: one endpoint of the replacement server.
package stub.server;

public interface Endpoint {

    Reply handle(Req req) throws Exception;
}
