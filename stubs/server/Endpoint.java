// Stand-in for the platform's server (can't be had): one API path's handler, which reads the
// request and answers it.
package server;

interface Endpoint {
    void handle(Request request) throws Exception;
}
