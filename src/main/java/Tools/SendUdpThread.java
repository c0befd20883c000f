/*
 * Sends one UDP datagram carrying cmd to ip:port on its own thread. The constructor only stores
 * the fields and logs them, and the send happens when the thread runs. run opens a new
 * DatagramSocket, applies the broadcast flag, resolves the host and sends only while
 * NetworkBroadcastReceiver reports a connection.
 */
package Tools;

import com.example.karaokeonline.NetworkBroadcastReceiver;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

public final class SendUdpThread extends Thread {
    public final boolean broadcast;
    public final String cmd;
    public final String ip;
    public final int port;

    public SendUdpThread(String ip, int port, String cmd, boolean broadcast)
    {
        this.cmd = cmd;
        this.ip = ip;
        this.port = port;
        this.broadcast = broadcast;
        MyLog.d("SendUDPUtils", "SendUDP Info ip:" + ip + ", port:" + port + ", broadcast:" + broadcast + ", cmd:" + cmd);
    }

    @Override
    public final void run()
    {
        try {
            DatagramSocket socket = new DatagramSocket();
            // Broadcast must be enabled on the socket before sending to a broadcast address.
            socket.setBroadcast(this.broadcast);
            byte[] sendData;
            // getBytes uses the platform default charset to encode the command.
            sendData = this.cmd.getBytes();

            InetAddress address;
            address = InetAddress.getByName(this.ip);
            DatagramPacket packet = new DatagramPacket(sendData, sendData.length, address, this.port);
            // When offline the packet is built but discarded, and the socket is still closed.
            if (NetworkBroadcastReceiver.isIsConnected()) { // 联网情况才发生udp命令
                socket.send(packet);
            }
            socket.close();
        } catch (IOException e) {
            // Socket, lookup and send errors are logged and the command is dropped.
            MyLog.d("SendUDPUtils", "SendUDP failed: " + e);
        }
    }
}
