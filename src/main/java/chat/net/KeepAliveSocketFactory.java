/*
 * Socket factory that hands every socket-building call to the platform default factory and then
 * applies the same options to the result. Each of the five createSocket overloads keeps its socket
 * in the shared socket field, so that field always holds the socket made most recently. Before it
 * is returned, every socket goes through configureSocket, which applies the keepAlive and
 * soTimeout fields as they are at that moment. Changing those fields later affects only sockets
 * built afterwards.
 */
package chat.net;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;

import javax.net.SocketFactory;

import sdk.support.app.helper.AppUtils;
import sdk.core.base.log.Logger;

public class KeepAliveSocketFactory extends SocketFactory
{
    public boolean keepAlive = true;
    /**
     * Read timeout in milliseconds: a blocking read waits at most 90 seconds, then throws
     * SocketTimeoutException.
     */
    public int soTimeout = 90000;
    /**
     * Overwritten by each createSocket call, so it keeps no earlier sockets.
     */
    public Socket socket;

    @Override
    public Socket createSocket(String host, int port) throws IOException, UnknownHostException
    {
        socket = SocketFactory.getDefault().createSocket(host, port);
        configureSocket(socket);
        return socket;
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException, UnknownHostException
    {
        socket = SocketFactory.getDefault().createSocket(host, port, localHost, localPort);
        configureSocket(socket);
        return socket;
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException
    {
        socket = SocketFactory.getDefault().createSocket(host, port);
        configureSocket(socket);
        return socket;
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException
    {
        socket = SocketFactory.getDefault().createSocket(address, port, localAddress, localPort);
        configureSocket(socket);
        return socket;
    }

    @Override
    public Socket createSocket() throws IOException
    {
        // This socket is still unconnected; its options are set now and stay in force when the
        // caller connects it.
        socket = SocketFactory.getDefault().createSocket();
        configureSocket(socket);
        return socket;
    }

    public final void configureSocket(Socket socket) throws IOException
    {
        Logger.debug(AppUtils.newBuilder("Setting socket keepAlive :").append(keepAlive).toString());
        socket.setKeepAlive(keepAlive);
        Logger.debug("Setting socket timeout :" + soTimeout);
        socket.setSoTimeout(soTimeout);
        // Passing false leaves Nagle's algorithm on, so small writes may be merged before they are
        // sent.
        socket.setTcpNoDelay(false);
    }
}
