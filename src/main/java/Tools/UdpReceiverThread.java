/*
 * Runs one job picked by mode. In mode 0 it listens for UDP datagrams and accepts only messages
 * containing KAR_ON_VN. It skips messages carrying this device's own CUID, reads a two-digit ID
 * and posts the text with the sender IP to APPServerUtils.handlerUDPMSGDeal, with the ID as
 * Message.what.
 */
package Tools;

import android.os.Message;
import android.text.TextUtils;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.nio.charset.StandardCharsets;

/**
 * The work depends on mode. 0 listens for UDP on port 21001, 1 calls PlayerControl.Replay once,
 * and any other value does nothing.
 */
public final class UdpReceiverThread extends Thread
{
    /**
     * Defaults to 2, so the no-argument constructor yields a thread whose run does nothing.
     */
    public int mode = 2;
    @Override
    public void run()
    {
        switch (mode)
        {
            case 0:
                DatagramSocket ds = null;
                try
                {
                    // 创建DatagramSocket实例，监听端口21001
                    ds = new DatagramSocket(21001);

                    // The 1024-byte buffer is reused for every packet, and longer datagrams are
                    // cut to that size.
                    byte[] buf = new byte[1024];
                    // isInterrupted is checked only between packets, and receive blocks, so an
                    // interrupt alone does not end a wait. An IOException, such as from a closed
                    // socket, leaves the loop.
                    while (!isInterrupted())
                    {
                        DatagramPacket dp = new DatagramPacket(buf,buf.length);
                        ds.receive(dp);     //waiting for UDP message
                        // getLength bounds the text to this packet, so leftover bytes from a
                        // longer earlier packet are not included.
                        String s = new String(dp.getData(), 0, dp.getLength(), StandardCharsets.UTF_8);
                        MyLog.d("APPServerUtils", "Received Message: " + s);

                        if(!TextUtils.isEmpty(s) && s.contains("KAR_ON_VN"))
                        {
                            // InetAddress.toString gives the host name, a slash, then the address.
                            // With no host name it starts with the slash, which substring(1)
                            // drops.
                            String receiveIp = dp.getAddress().toString().substring(1);
                            if(!TextUtils.isEmpty(receiveIp))
                            {
                                MyLog.d("APPServerUtils", "receiveIp: " + receiveIp);
                            }

                            // The CUID starts 5 characters after the match, the length of CUID:,
                            // and spans 32 characters; CUID: at index 10 gives the range 15 to 47.
                            int indexCUID = s.indexOf("CUID:")+5;
                            String cuid = APPServerUtils.jieXiUDPString(indexCUID, indexCUID + 32, s);
                            if(TextUtils.isEmpty(cuid))
                            {
                                MyLog.d("APPServerUtils", "解析CUID失败");
                                continue;
                            }
                            MyLog.d("APPServerUtils", "cuid: " + cuid);
                            if(CommonTools.getCUID().equals(cuid))
                            {
                                MyLog.d("APPServerUtils", "本机，不处理 ");
                                continue;
                            }

                            int indexID = s.indexOf("ID:")+3;
                            String id = APPServerUtils.jieXiUDPString(indexID, indexID + 2, s);  //截取ID:后的两位数字
                            if(!TextUtils.isEmpty(id))
                            {
                                MyLog.d("APPServerUtils", "id: " + id);
                            }
                            else
                            {
                                MyLog.d("APPServerUtils", "解析ID失败");
                                continue;
                            }
                            int MSG_id;
                            try
                            {
                                MSG_id = Integer.parseInt(id.trim());
                            }
                            catch (NumberFormatException e)
                            {
                                MyLog.d("APPServerUtils", "解析ID失败");
                                continue;
                            }
                            Message message = Message.obtain();
                            message.what = MSG_id;
                            message.obj = s + " IP:" + receiveIp;  //组合成一个string，包含IP
                            APPServerUtils.handlerUDPMSGDeal.sendMessage(message);
                        }
                        else
                        {
                            MyLog.d("APPServerUtils", "非法UDP消息");
                        }
                    }
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
                finally
                {
                    if(ds != null)
                    {
                        ds.close();
                    }
                }
                break;
            case 1:
                PlayerControl.Replay();
                break;
        }

    }

    /**
     * Named Okio Watchdog and marked daemon, so it does not keep the process alive; the other
     * constructors do neither.
     */
    public UdpReceiverThread()
    {
        super("Okio Watchdog"); /*定义theread的name*/
        setDaemon(true);
    }
    public UdpReceiverThread(int mode)
    {
        super();
        this.mode = mode;
    }
    public UdpReceiverThread(Object ignored)
    {
        this(0);
    }
}
