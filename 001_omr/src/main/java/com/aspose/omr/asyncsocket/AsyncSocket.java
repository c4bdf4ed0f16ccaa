/*
 * Adapts an asynchronous socket channel to the SocketInterface contract, reporting most failures
 * as numeric codes written into a one-element errorCode array instead of throwing. An instance
 * holds either a channel or, after listen, a server socket: listen reads the channel's local
 * address, closes the channel and opens a server on that address. Asynchronous work comes in two
 * shapes. Begin methods taking SocketAsyncEventArgs report through raiseCompleted. Begin methods
 * returning a Job (an AsyncResultBase subclass) are finished by a matching end method that waits,
 * rethrows any stored failure and returns the result. Buffer lists are flattened into one array by
 * toByteArray and scattered back by copyToBuffers.
 */
package com.aspose.omr.asyncsocket;

import com.aspose.omr.System.ArgumentException;
import com.aspose.omr.System.ArgumentNullException;
import com.aspose.omr.System.DeferredAction;
import com.aspose.omr.System.ArraySegment;
import com.aspose.omr.System.Job;
import com.aspose.omr.System.InvalidOperationException;
import com.aspose.omr.collections5.Collection2;
import com.aspose.omr.deferred.DeferredResource;
import com.aspose.omr.netrequest.BufferSegment;
import com.aspose.omr.netrequest.DnsResolver;
import com.aspose.omr.netrequest.EndPoint;
import com.aspose.omr.netrequest.HostAddresses;
import com.aspose.omr.netrequest.IpNetworkAddress;
import com.aspose.omr.socket.SocketAsyncEventArgs;
import com.aspose.omr.internal.SocketErrorException;
import com.aspose.omr.socket.SocketState;
import com.aspose.omr.tasks.ScheduledAction;
import com.aspose.omr.tasks.TaskScheduler;
import com.aspose.omr.threading.FlagContext;
import com.aspose.omr.threading.WaitHandle;
import com.aspose.omr.flags.TypeUtil;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;
import java.nio.channels.AlreadyConnectedException;
import java.nio.channels.ClosedChannelException;
import java.nio.channels.CompletionHandler;
import java.nio.channels.ConnectionPendingException;
import java.nio.channels.NotYetBoundException;
import java.nio.channels.NotYetConnectedException;
import java.nio.channels.Selector;
import java.nio.channels.UnresolvedAddressException;
import java.nio.channels.UnsupportedAddressTypeException;

/*
* Socket backed by an asynchronous channel, or by a server channel once listening.
*/
public class AsyncSocket
	implements SocketInterface
{
	/**
	 * Set by listen and cleared by close; while it is non-null, close, getLocalEndPoint,
	 * isConnected and isListening use it, and accept requires it.
	 */
	private AsyncServerSocket serverSocket;
	/**
	 * Package-visible so accept handlers can reach another AsyncSocket's channel; null after close
	 * or listen, so methods that dereference it directly fail from then on.
	 */
	AsyncSocket2 channel;

	/**
	 * Opens a channel at once; an IOException is wrapped in an unchecked RuntimeException, so
	 * construction either yields a channel or throws.
	 */
	public AsyncSocket()
	{
		try {
			this.channel = AsyncSocket2.open();
		} catch (IOException e) {
			throw new RuntimeException("Cannot open AsynchronousSocketChannel", e);
		}
	}

	/**
	 * Wraps a channel produced elsewhere, such as the one accept returns; no check is made that it
	 * is open or non-null.
	 */
	public AsyncSocket(AsyncSocket2 channel)
	{
		this.channel = channel;
	}

	/**
	 * Replaces whatever this socket holds with an accepted channel. close runs first so the
	 * previous channel or server is released; its error code goes into a scratch array and is
	 * discarded.
	 */
	private void attachChannel(AsyncSocket2 channel)
	{
		int[] errorCode = new int[1];
		close(errorCode);

		this.channel = channel;
	}

	/**
	 * Returns 0 and leaves errorCode untouched.
	 */
	@Override
	public int getErrorCode(int[] errorCode)
	{
		return 0;
	}

	@Override
	public void setOptionValue(boolean optionValue, int[] errorCode)
	{
	}

	/**
	 * Checks the server before the channel because after listen only the server exists. A closed
	 * channel sets 10057 and returns null; any other IOException gives null with code 0. An
	 * address is only turned into an end point when it has an IP and a port above 0, so an unbound
	 * socket reporting port 0 yields null.
	 */
	@Override
	public EndPoint getLocalEndPoint(int[] errorCode)
	{
		errorCode[0] = 0;
		InetSocketAddress socketAddr = null;
		try {
			if(serverSocket != null) {
				socketAddr = serverSocket.getLocalAddress();
			} else if(channel != null) {
				socketAddr = channel.getLocalAddress();
			}
		} catch(ClosedChannelException e) {
			errorCode[0] = 10057;
		} catch(IOException e) {
			socketAddr = null;
		}

		if(socketAddr != null && socketAddr.getAddress() != null && socketAddr.getPort() > 0) {
			HostAddresses resolvedHostName;
			// The socket's host name is resolved again through DnsResolver and only the first
			// address of that result is kept, paired with the socket's own port.
			resolvedHostName = DnsResolver.resolve(socketAddr.getHostName());
			return new IpNetworkAddress(resolvedHostName.getAddressList()[0], socketAddr.getPort());
		} else {
			return null;
		}
	}

	/**
	 * Unlike getLocalEndPoint, every case that produces no usable address sets 10057, including a
	 * socket whose channel is null because it is listening.
	 */
	@Override
	public EndPoint getRemoteEndPoint(int[] errorCode)
	{
		errorCode[0] = 0;
		InetSocketAddress socketAddr = null;
		if(channel != null) {
			try {
				socketAddr = channel.getRemoteAddress();
			} catch(ClosedChannelException e) {
				errorCode[0] = 10057;
			} catch(IOException e) {
				socketAddr = null;
			}
		}
		if (socketAddr != null && socketAddr.getAddress()!= null && socketAddr.getPort()> 0) {
			HostAddresses resolvedHostName;
			resolvedHostName = DnsResolver.resolve(socketAddr.getHostName());
			return new IpNetworkAddress(resolvedHostName.getAddressList()[0], socketAddr.getPort());
		} else {
			errorCode[0] = 10057;
			return null;
		}
	}

	/**
	 * Blocks the caller until the server's accept future yields a channel, then wraps it in a new
	 * AsyncSocket. Calling before listen throws instead of setting a code. A null result sets
	 * 10035; any exception from the future is mapped by toErrorCode and the method returns null.
	 */
	@Override
	public SocketInterface accept(int[] errorCode)
	{
		errorCode[0] = 0;
		if(serverSocket == null) {
			throw new InvalidOperationException("You must call Bind and Listen before calling Accept.");
		} else {
			try {
				AsyncSocket2 result = serverSocket.acceptFuture().get();
				if(result == null) {
					errorCode[0] = 10035;
					return null;
				}
				return new AsyncSocket(result);
			} catch(Exception e) {
				errorCode[0] = toErrorCode(e);
				return null;
			}
		}
	}

	/**
	 * Only end points for which tryCast yields an IpNetworkAddress are used; otherwise 10044 is
	 * set. A missing channel sets 10022.
	 */
	@Override
	public void bind(EndPoint endPoint, int[] errorCode)
	{
		errorCode[0] = 0;
		IpNetworkAddress fromEndPoint = TypeUtil.tryCast(endPoint, IpNetworkAddress.class);
		if(fromEndPoint == null) {
			errorCode[0] = 10044;
			return;
		}
		if(channel == null) {
			errorCode[0] = 10022;
			return;
		}
		try {
			// The address is converted through its string form and InetAddress.getByName, so a
			// form that cannot be resolved surfaces as UnknownHostException and code 11001.
			channel.bind(new InetSocketAddress(InetAddress.getByName(fromEndPoint.getAddress().toString()), fromEndPoint.getPort()));
		} catch (ConnectionPendingException e) {
			errorCode[0] = 10037;
		} catch (SocketArgumentException e) {
			errorCode[0] = 10022;
		} catch (UnsupportedAddressTypeException e) {
			errorCode[0] = 10049;
		} catch (ClosedChannelException e) {
			errorCode[0] = 10058;
		} catch (UnknownHostException e) {
			// The IOException catch must stay after ClosedChannelException and
			// UnknownHostException, which are IOExceptions themselves; moved earlier it would turn
			// both into 10048.
			errorCode[0] = 11001;
		} catch (IOException e) {
			errorCode[0] = 10048;
		}
	}

	/**
	 * Closes whichever handle is live, server first, and clears it, so a second close does nothing
	 * and reports 0. A failing close still clears the field and reports 10022.
	 */
	@Override
	public void close(int[] errorCode)
	{
		errorCode[0] = 0;
		if(serverSocket != null) {
			try {
				serverSocket.close();
			} catch (IOException e) {
				errorCode[0] = 10022;
			}
			serverSocket = null;
		} else if(channel != null) {
			try {
				channel.close();
			} catch (IOException e) {
				errorCode[0] = 10022;
			}
			channel = null;
		}
	}

	@Override
	public void connect(EndPoint endPoint, int[] errorCode)
	{

	}

	@Override
	public void ioControl(int IOControlCode, int inLength, Object[] optionInValue, int[] errorCode)
	{

	}

	@Override
	public void ioControl(int ioControlCode, int level, byte[][] optionInValue, int[] errorCode)
	{

	}

	@Override
	public int ioControlRaw(int ioControlCode, byte[] optionInValue, byte[] optionOutValue, int[] errorCode)
	{
		return 0;
	}

	/**
	 * Turns a bound channel into a listening server with the given backlog. A failure to read the
	 * local address is thrown as RuntimeException rather than coded; failures while opening or
	 * listening use the same mapping as bind. The channel is dropped before the server opens, so
	 * after a failed listen the socket has no channel.
	 */
	@Override
	public void listen(int backlog, int[] errorCode)
	{
		errorCode[0] = 0;
		if(channel == null) {
			errorCode[0] = 10022;
			return;
		}
		// Remember the local end point before closing the channel.
		InetSocketAddress endpoint = null;
		try {
			endpoint = channel.getLocalAddress();
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
		// Close open channel.
		try {
			channel.close();
		} catch (IOException e) {
			// ignore
		}
		channel = null;
		// Build server that is listening.
		try {
			// open may succeed and listen then throw, in which case serverSocket is already
			// assigned when the code is reported.
			serverSocket = AsyncServerSocket.open();
			serverSocket.listen(endpoint, backlog);
		} catch (ConnectionPendingException e) {
			errorCode[0] = 10037;
		} catch (SocketArgumentException e) {
			errorCode[0] = 10022;
		} catch (UnsupportedAddressTypeException e) {
			errorCode[0] = 10049;
		} catch (ClosedChannelException e) {
			errorCode[0] = 10058;
		} catch (UnknownHostException e) {
			errorCode[0] = 11001;
		} catch (IOException e) {
			errorCode[0] = 10048;
		}
	}

	@Override
	public boolean pollSelect(int microSeconds, int mode, SocketState state, int[] errorCode)
	{
		return false;
	}

	@Override
	public int receive(byte[] buf, int offset, int count, int flags, int[] errorCode)
	{
		return 0;
	}

	@Override
	public int receiveBuffers(byte[] ptr, int offset, int size, int flags, BufferSegment[] bufferSegments, int[] errorCode)
	{
		return 0;
	}

	@Override
	public int send(byte[] buf, int offset, int count, int flags, int[] errorCode)
	{
		return 0;
	}

	@Override
	public int sendTo(byte[] buf, int offset, int count, int flags, EndPoint endPoint, int[] errorCode)
	{
		return 0;
	}

	@Override
	public void ioControlOptions(int ioControlCode, int optionLevel, Object optionValue, byte[] out, int optionLength, int[] errorCode)
	{

	}

	@Override
	public void shutdown(int how, int[] errorCode)
	{

	}

	@Override
	public void registerSelector(Selector selector, int ioEvents, SocketState tag, int[] errorCode)
	{

	}

	@Override
	public boolean isShutdown()
	{
		return false;
	}

	@Override
	public SocketInterface createAccepted(EndPoint endPoint)
	{
		return null;
	}

	/**
	 * True when the channel, or failing that the server, reports a non-null local address; an I/O
	 * error while asking gives false.
	 */
	@Override
	public boolean isConnected()
	{
		if (channel!= null) {
			try {
				return this.channel.getLocalAddress()!= null;
			} catch (IOException e) {
				return false;
			}
		}
		if (serverSocket!= null) {
			try {
				return this.serverSocket.getLocalAddress()!= null;
			} catch (IOException e) {
				return false;
			}
		}
		return false;
	}

	/**
	 * True only once listen has opened a server that reports a local address.
	 */
	@Override
	public boolean isListening()
	{
		if(serverSocket != null) {
			try {
				return serverSocket.getLocalAddress() != null;
			} catch (IOException e) {
				return false;
			}
		}
		return false;
	}

	/**
	 * Starts an asynchronous accept and returns at once; errorCode only reports failures raised
	 * while starting it, and the outcome reaches the caller only through e.raiseCompleted. A null
	 * serverSocket is dereferenced inside the try, so it ends in the final catch as 10061.
	 */
	public void beginAccept(int[] errorCode, final SocketAsyncEventArgs e)
	{
		errorCode[0] = 0;
		try {
			serverSocket.acceptAsync(null, new CompletionHandler<AsyncSocket2, Object>() {
				@Override
				public void completed(AsyncSocket2 result, Object attachment) {
					// The receiving socket comes from the event's user token, not from this, so
					// the accepted channel is attached to whatever AsyncSocket the token holds,
					// replacing that socket's previous channel or server.
					final AsyncSocket sock = (AsyncSocket)e.getUserToken().getSocket();
					sock.attachChannel(result);
					// Only a buffer longer than 64 bytes starts a first read, into its first
					// count-64 bytes: with count 100 and offset 10, up to 36 bytes land at
					// positions 10 to 45. bytesTransferred is set only in this path.
					if(e.getBuffer() != null && e.getCount() > 64) {
						final int length = e.getCount() - 64;
						final ByteBuffer bf = ByteBuffer.wrap(e.getBuffer(), e.getOffset(), length);
						sock.channel.readAsync(bf, null, new CompletionHandler<Integer, Object>() {
							@Override
							public void completed(Integer result, Object attachment) {
								e.setBytesTransferred(result.intValue());
								e.setErrorCode(0);
								e.raiseCompleted(e);
							}
							@Override
							public void failed(Throwable exc, Object attachment) {
								// TODO What error code to set?
								e.setBytesTransferred(0);
								e.setErrorCode(10061);
								e.raiseCompleted(e);
							}
						});
					} else {
						e.setErrorCode(0);
						e.raiseCompleted(e);
					}					
				}
				@Override
				public void failed(Throwable exc, Object attachment) {
					// Every accept failure is reported as 10061 whatever its cause.
					e.setErrorCode(10061);
					e.raiseCompleted(e);
				}
			});
		} catch (OperationPendingException e1) {
			errorCode[0] = 10037;
		} catch (NotYetBoundException e1) {
			errorCode[0] = 10022;
		} catch (ConnectionException e1) {
			errorCode[0] = 995;
		} catch (Exception e2) {
			// TODO What error code to set?
			errorCode[0] = 10061;
		}
	}

	/**
	 * Returns an AcceptResult at once; on success it gets a new AsyncSocket wrapping the accepted
	 * channel, is marked complete and is passed to callback. A failure stores the throwable, which
	 * also marks the result complete, so an endAccept that is waiting wakes up and rethrows it.
	 * Starting errors are coded as in beginAccept and return null; calling before listen throws.
	 */
	public Job beginAcceptWithCallback(int[] errorCode, final DeferredAction callback, final Object tag)
	{
		errorCode[0] = 0;
		if(serverSocket == null) {
			throw new InvalidOperationException("You must call Bind and Listen before calling Accept.");
		} else {
			try {
				final AcceptResult res = new AcceptResult(tag);
				serverSocket.acceptAsync(null, new CompletionHandler<AsyncSocket2, Object>() {
					@Override
					public void completed(AsyncSocket2 result, Object attachment) {
						res.setOwner(new AsyncSocket(result));
						res.setCompleted(true);
						callback.execute(res);
					}
					@Override
					public void failed(Throwable exc, Object attachment) {
						res.setException(exc);
					}
				});
				return res;
			} catch(OperationPendingException e) {
				errorCode[0] = 10037;
			} catch(NotYetBoundException e) {
				errorCode[0] = 10022;
			} catch(ConnectionException e) {
				errorCode[0] = 995;
			} catch(Exception e) {
				// TODO What error code to set?
				errorCode[0] = 10061;
			}
			return null;
		}
	}

	/**
	 * Accepts a connection, attaches it to the receiver's socket and reads up to count bytes into
	 * a fresh array. The ReadResult then carries the array, the byte count and the receiver, and
	 * callback runs; endAcceptFrom unpacks it. There is no errorCode argument here: starting
	 * failures are thrown as SocketErrorException carrying the code.
	 */
	@Override
	public Job beginAcceptOn(SocketState receiver, int count, final DeferredAction callback, final Object tag)
	{
		try {
			final ReadResult res = new ReadResult(receiver, tag);
			serverSocket.acceptAsync(null, new CompletionHandler<AsyncSocket2, Object>() {
				@Override
				public void completed(AsyncSocket2 result, Object attachment) {
					final AsyncSocket sock = (AsyncSocket)receiver.getSocket();
					sock.attachChannel(result);
					final byte[] bytes = new byte[count];
					final ByteBuffer bf2 = ByteBuffer.wrap(bytes, 0, count);
					sock.channel.readAsync(bf2, null, new CompletionHandler<Integer, Object>() {
						@Override
						public void completed(Integer result, Object attachment) {
							res.setData(bytes);
							// The count is the number the read reported, which can be less than
							// count, so only that prefix of bytes holds received data.
							res.setCount(result);
							res.setCompleted(true);
							callback.execute(res);
						}
						@Override
						public void failed(Throwable exc, Object attachment) {
							res.setException(exc);
						}
					});
				}
				@Override
				public void failed(Throwable exc, Object attachment) {
					res.setException(exc);
				}
			});
			return res;
		} catch(OperationPendingException pe1) {
			throw new SocketErrorException(10037);
		} catch(NotYetBoundException nybe) {
			throw new SocketErrorException(10022);
		} catch(ConnectionException ce) {
			throw new SocketErrorException(995);
		} catch(Exception e2) {
			throw new SocketErrorException(10061);
		}
	}

	/**
	 * Dispatches on the Job type. A ReadResult from beginAcceptOn goes through endAcceptFrom and
	 * only the receiver's socket is returned. An AcceptResult from beginAcceptWithCallback is
	 * waited on, any failure rethrown, and the accepted socket returned. Any other Job is rejected
	 * with ArgumentException.
	 */
	public SocketInterface endAccept(Job result)
	{
		if(result == null)
			throw new ArgumentNullException("result");

		ReadResult rr = TypeUtil.tryCast(result, ReadResult.class);
		if(rr != null)
		{
			// The scratch arrays only satisfy endAcceptFrom's out parameters; the data read with
			// the accept is dropped here.
			return endAcceptFrom(new byte[][]{ new byte[0] }, new int[]{ 0 }, rr).getSocket();
		}
		else
		{
			AcceptResult owner = TypeUtil.tryCast(result, AcceptResult.class);
			if(owner == null)
				throw new ArgumentException("Invalid IAsyncResult", "result");
			// Checking isCompleted first means a finished result never creates a wait handle.
			if(!result.isCompleted())
				result.getWaitHandle().waitOne();
			owner.rethrowError();
			return owner.getOwner();
		}
	}

	/**
	 * Waits for a beginAcceptOn result, rethrows its failure, and passes back the read buffer in
	 * data[0] and the byte count in count[0]. data[0] is the whole count-sized array, so only its
	 * first count[0] bytes are meaningful.
	 */
	@Override
	public SocketState endAcceptFrom(byte[][] data, int[] count, Job result)
	{
		if(result == null)
			throw new ArgumentNullException("result");
		ReadResult rr = TypeUtil.tryCast(result, ReadResult.class);
		if(rr == null)
			throw new ArgumentException("Invalid IAsyncResult", "result");
		if(!result.isCompleted())
			result.getWaitHandle().waitOne();				
		rr.rethrowError();
		data[0] = rr.getData();
		count[0] = rr.getCount();
		return rr.getState();	
	}

	/**
	 * Connects the channel to the event's remote end point and reports through raiseCompleted,
	 * with 10061 for any connect failure. The catches only cover errors raised while starting. An
	 * end point that is not an IpNetworkAddress, or a null channel, ends in the final catch as
	 * 10061.
	 */
	public void beginConnect(int[] errorCode, final SocketAsyncEventArgs e)
	{
		errorCode[0] = 0;
		try {
			IpNetworkAddress endpoint = TypeUtil.tryCast(e.getRemoteEndPoint(), IpNetworkAddress.class);
			InetSocketAddress sockaddr = new InetSocketAddress(InetAddress.getByName(endpoint.getAddress().toString()), endpoint.getPort());
			channel.connectAsync(sockaddr, null, new CompletionHandler<Void, Object>() {
				@Override
				public void completed(Void ignore, Object attachment) {
					e.setErrorCode(0);
					e.raiseCompleted(e);
				}
				@Override
				public void failed(Throwable exc, Object attachment) {
					e.setErrorCode(10061);
					e.raiseCompleted(e);
				}
			});
		} catch (AlreadyConnectedException ae) {
			errorCode[0] = 10056;
		} catch (ConnectionPendingException pe) {
			errorCode[0] = 10037;
		} catch (UnresolvedAddressException uae) {
			errorCode[0] = 10039;
		} catch (UnsupportedAddressTypeException uate) {
			errorCode[0] = 10041;
		} catch (ConnectionException ce) {
			errorCode[0] = 995;
		} catch (SecurityException se) {
			errorCode[0] = 10013;
		} catch (Exception e2) {
			// TODO What error code to set?
			errorCode[0] = 10061;
		}
	}

	/**
	 * Job-returning form of beginConnect. The AsyncResultBase is marked complete and passed to
	 * callback on success, or holds the failure for endConnect to rethrow. Starting errors use the
	 * same codes as beginConnect and return null.
	 */
	public Job beginConnectTo(EndPoint endPoint, int[] errorCode, final DeferredAction callback, final Object tag)
	{
		errorCode[0] = 0;
		try {
			final AsyncResultBase result = new AsyncResultBase(tag);
			IpNetworkAddress endpoint = TypeUtil.tryCast(endPoint, IpNetworkAddress.class);
			InetSocketAddress sockaddr = new InetSocketAddress(InetAddress.getByName(endpoint.getAddress().toString()), endpoint.getPort());
			channel.connectAsync(sockaddr, null, new CompletionHandler<Void, Object>() {
				@Override
				public void completed(Void ignore, Object attachment) {
					result.setCompleted(true);
					callback.execute(result);
				}
				@Override
				public void failed(Throwable exc, Object attachment) {
					result.setException(exc);
				}
			});
			return result;
		} catch (AlreadyConnectedException ae) {
			errorCode[0] = 10056;
		} catch (ConnectionPendingException pe) {
			errorCode[0] = 10037;
		} catch (UnresolvedAddressException uae) {
			errorCode[0] = 10039;
		} catch (UnsupportedAddressTypeException uate) {
			errorCode[0] = 10041;
		} catch (ConnectionException ce) {
			errorCode[0] = 995;
		} catch (SecurityException se) {
			errorCode[0] = 10013;
		} catch (Exception e2) {
			// TODO What error code to set?
			errorCode[0] = 10061;
		}
		return null;
	}

	/**
	 * Blocks until the result completes and rethrows any stored failure, so a normal return means
	 * the connect succeeded. Every subclass result passes the cast because each extends
	 * AsyncResultBase.
	 */
	public void endConnect(Job result)
	{
		if(result == null)
			throw new ArgumentNullException("result");
		AsyncResultBase owner = TypeUtil.tryCast(result, AsyncResultBase.class);
		if(owner == null)
			throw new ArgumentException("Invalid IAsyncResult", "result");
		if(!result.isCompleted())
			result.getWaitHandle().waitOne();
		owner.rethrowError();
	}

	/**
	 * Sets errorCode to 0, then hands a close of this socket to TaskScheduler and returns its Job.
	 * The caller's array is captured and written again by close when the task runs, so it is only
	 * meaningful after endDisconnect.
	 */
	public Job beginDisconnect(final int[] errorCode, boolean reuseSocket, final DeferredAction callback, final Object tag)
	{
		errorCode[0] = 0;
		// TODO Handle reuseSocket
		return TaskScheduler.schedule(new ScheduledAction(callback, callback, tag) {
			@Override
			public void run() {
				AsyncSocket.this.close(errorCode);
			}
		});
	}

	/**
	 * A Job that is not a DeferredResource is rejected with ArgumentException before the scheduler
	 * is consulted.
	 */
	public void endDisconnect(Job result)
	{
		DeferredResource owner = TypeUtil.tryCast(result, DeferredResource.class);
		if(owner == null)
			throw new ArgumentException("Invalid IAsyncResult", "result");
		// Expects a scheduler result; waits for it to complete.
		TaskScheduler.endTask(owner.getTag(), result);
	}

	/**
	 * Writes e's buffer slice or, when there is none, a flattened copy of its buffer list, and
	 * reports through raiseCompleted. In the list case the first result bytes of that copy are
	 * written back into the segments after the write; a write leaves the copy unchanged, so the
	 * segments keep their bytes, with null elements becoming 0.
	 */
	public void beginSend(int[] errorCode, final SocketAsyncEventArgs e)
	{
		errorCode[0] = 0;
		try {
			ByteBuffer bf2;
			if(e.getBuffer() != null) {
				bf2 = ByteBuffer.wrap(e.getBuffer(), e.getOffset(), e.getCount());
			} else {
				byte[] e_buf = toByteArray(e.getBufferList());
				bf2 = ByteBuffer.wrap(e_buf);
			}
			channel.writeAsync(bf2, null, new CompletionHandler<Integer, Object>() {
				@Override
				public void completed(Integer result, Object attachment) {
					if(e.getBufferList() != null) {
						copyToBuffers(bf2.array(), result.intValue(), e.getBufferList());
					}
					e.setBytesTransferred(result);
					e.setErrorCode(0);
					e.raiseCompleted(e);
				}
				@Override
				public void failed(Throwable exc, Object attachment) {
					e.setBytesTransferred(0);
					e.setErrorCode(10061);
					e.raiseCompleted(e);
				}
			});
		} catch (IllegalArgumentException e1) {
			errorCode[0] = 10022;
		} catch (WriteException wpe) {
			errorCode[0] = 10037;
		} catch (NotYetConnectedException e1) {
			errorCode[0] = 10057;
		} catch (ConnectionException e1) {
			errorCode[0] = 995;
		} catch (Exception e2) {
			// TODO What error code to set?
			errorCode[0] = 10061;
		}
	}

	/**
	 * Same behavior as beginSend.
	 */
	public void beginWrite(int[] errorCode, SocketAsyncEventArgs e)
	{
		beginSend(errorCode, e);
	}

	/**
	 * Writes count bytes of buffer from offset in one asynchronous write; the SendResult gets the
	 * number written and callback runs, and endSend returns it. errorCode is written only on
	 * failure. An offset or count outside buffer makes ByteBuffer.wrap throw
	 * IndexOutOfBoundsException, which the final catch codes as 10061, not 10022.
	 */
	@Override
	public Job beginSendBytes(byte[] buffer, int offset, int count, int socketFlags, int[] errorCode, final DeferredAction callback, final Object tag)
	{
		try {
			ByteBuffer bf2;
			bf2 = ByteBuffer.wrap(buffer, offset, count);
			final SendResult result = new SendResult(tag);
			channel.writeAsync(bf2, null, new CompletionHandler<Integer, Object>() {
				@Override
				public void completed(Integer value, Object attachment) {
					result.setValue(value);
					result.setCompleted(true);
					callback.execute(result);
				}
				@Override
				public void failed(Throwable exc, Object attachment) {
					result.setException(exc);
				}
			});
			return result;
		} catch (IllegalArgumentException e) {
			errorCode[0] = 10022;
		} catch (WriteException wpe) {
			errorCode[0] = 10037;
		} catch (NotYetConnectedException e) {
			errorCode[0] = 10057;
		} catch (ConnectionException e) {
			errorCode[0] = 995;
		} catch (Exception e2) {
			// TODO What error code to set?
			errorCode[0] = 10061;
		}
		return null;
	}

	/**
	 * Flattens buffers and writes the copy once. The SendResult is built with the segments and the
	 * copy so that its setValue copies the written prefix back into the segments when the write
	 * completes.
	 */
	@Override
	public Job beginSendBuffers(Collection2<ArraySegment<Byte>> buffers, int socketFlags, int[] errorCode, final DeferredAction callback, final Object tag)
	{
		try {
			ByteBuffer bf2;
			byte[] e_buf = toByteArray(buffers);
			bf2 = ByteBuffer.wrap(e_buf);
			final SendResult result = new SendResult(tag, buffers, bf2);
			channel.writeAsync(bf2, null, new CompletionHandler<Integer, Object>() {
				@Override
				public void completed(Integer value, Object attachment) {
					result.setValue(value);
					result.setCompleted(true);
					callback.execute(result);
				}
				@Override
				public void failed(Throwable exc, Object attachment) {
					result.setException(exc);
				}
			});
			return result;
		} catch (IllegalArgumentException e) {
			errorCode[0] = 10022;
		} catch (WriteException wpe) {
			errorCode[0] = 10037;
		} catch (NotYetConnectedException e) {
			errorCode[0] = 10057;
		} catch (ConnectionException e) {
			errorCode[0] = 995;
		} catch (Exception e2) {
			// TODO What error code to set?
			errorCode[0] = 10061;
		}
		return null;
	}

	/**
	 * Reads into e's buffer slice, or into a flattened copy of its buffer list whose length, the
	 * sum of segment counts, caps the read. In the list case the received bytes are scattered back
	 * in segment order before raiseCompleted: with segments of 4 and 6 bytes, a 7-byte read fills
	 * the first segment and 3 bytes of the second.
	 */
	public void beginReceive(int[] errorCode, final SocketAsyncEventArgs e)
	{
		errorCode[0] = 0;
		try {
			final ByteBuffer buffer;
			if(e.getBuffer() != null) {
				buffer = ByteBuffer.wrap(e.getBuffer(), e.getOffset(), e.getCount());
			} else {
				byte[] e_buf = toByteArray(e.getBufferList());
				buffer = ByteBuffer.wrap(e_buf, 0, e_buf.length);
			}
			channel.readAsync(buffer, null, new CompletionHandler<Integer, Object>() {
				@Override
				public void completed(Integer result, Object attachment) {
					if(e.getBufferList() != null) {
						copyToBuffers(buffer.array(), result.intValue(), e.getBufferList());
					}
					e.setBytesTransferred(result);
					e.setErrorCode(0);
					e.raiseCompleted(e);
				}
				@Override
				public void failed(Throwable exc, Object attachment) {
					e.setBytesTransferred(0);
					e.setErrorCode(10061);
					e.raiseCompleted(e);
				}
			});
		} catch (ReadException rpe) {
			errorCode[0] = 10037;
		} catch (NotYetConnectedException e1) {
			errorCode[0] = 10057;
		} catch (ConnectionException e1) {
			errorCode[0] = 995;
		} catch (Exception e2) {
			// TODO What error code to set?
			errorCode[0] = 10061;
		}
	}

	/**
	 * Same behavior as beginReceive.
	 */
	public void beginReadSegment(int[] errorCode, SocketAsyncEventArgs e)
	{
		beginReceive(errorCode, e);
	}

	/**
	 * One asynchronous read into buffer from offset, at most count bytes; the ReceiveResult gets
	 * the byte count, callback runs, and endReceive returns that count.
	 */
	@Override
	public Job beginReceiveBytes(byte[] buffer, int offset, int count, int socketFlags, int[] errorCode, final DeferredAction callback, final Object tag)
	{
		try {
			ByteBuffer bf2;
			bf2 = ByteBuffer.wrap(buffer, offset, count);
			
			final ReceiveResult result = new ReceiveResult(tag);
			channel.readAsync(bf2, null, new CompletionHandler<Integer, Object>() {
				@Override
				public void completed(Integer value, Object attachment) {
					result.setValue(value);
					result.setCompleted(true);
					callback.execute(result);
				}
				@Override
				public void failed(Throwable exc, Object attachment) {
					result.setException(exc);
				}
			});
			return result;
		} catch (ReadException rpe) {
			errorCode[0] = 10037;
		} catch (NotYetConnectedException e) {
			errorCode[0] = 10057;
		} catch (ConnectionException e) {
			errorCode[0] = 995;
		} catch (Exception e2) {
			// TODO What error code to set?
			errorCode[0] = 10061;
		}
		return null;
	}

	/**
	 * Like beginReceiveBytes but reads into a flattened copy of buffers; the received bytes are
	 * scattered back into the segments before the result completes, so they are filled by the time
	 * callback or endReceive sees it.
	 */
	@Override
	public Job beginReceiveBuffers(Collection2<ArraySegment<Byte>> buffers, int socketFlags, int[] errorCode, final DeferredAction callback, final Object tag)
	{
		try {
			ByteBuffer bf2 = null;
			byte[] e_buf = toByteArray(buffers);
			bf2 = ByteBuffer.wrap(e_buf, 0, e_buf.length);
			
			final ReceiveResult result = new ReceiveResult(tag);
			channel.readAsync(bf2, null, new CompletionHandler<Integer, Object>() {
				@Override
				public void completed(Integer value, Object attachment) {
					copyToBuffers(e_buf, value.intValue(), buffers);
					result.setValue(value);
					result.setCompleted(true);
					callback.execute(result);
				}
				@Override
				public void failed(Throwable exc, Object attachment) {
					result.setException(exc);
				}
			});
			return result;
		} catch (ReadException rpe) {
			errorCode[0] = 10037;
		} catch (NotYetConnectedException e) {
			errorCode[0] = 10057;
		} catch (ConnectionException e) {
			errorCode[0] = 995;
		} catch (Exception e2) {
			// TODO What error code to set?
			errorCode[0] = 10061;
		}
		return null;
	}

	/**
	 * Waits for a ReceiveResult, rethrows a stored failure and returns the byte count. errorCode
	 * gets the result's flags, which nothing here assigns, so it is 0.
	 */
	@Override
	public int endReceive(Job result, int[] errorCode)
	{
		if(result == null)
			throw new ArgumentNullException("result");
		ReceiveResult owner = TypeUtil.tryCast(result, ReceiveResult.class);
		if(owner == null)
			throw new ArgumentException("Invalid IAsyncResult", "result");
		if(!result.isCompleted())
			result.getWaitHandle().waitOne();
		owner.rethrowError();
		errorCode[0] = owner.getFlags();
		return owner.getValue();
	}

	/**
	 * Same steps as endReceive for a SendResult: wait, rethrow, then errorCode gets flags, which
	 * is 0, and the byte count written is returned.
	 */
	@Override
	public int endSend(Job result, int[] errorCode)
	{
		if(result == null)
			throw new ArgumentNullException("result");
		SendResult owner = TypeUtil.tryCast(result, SendResult.class);
		if(owner == null)
			throw new ArgumentException("Invalid IAsyncResult", "result");
		if(!result.isCompleted())
			result.getWaitHandle().waitOne();
		owner.rethrowError();
		errorCode[0] = owner.getFlags();
		return owner.getValue();
	}

	/**
	 * Used by accept; only two exception types get their own code, and everything else becomes
	 * 10061.
	 */
	private int toErrorCode(Exception ex)
	{
		if(ex instanceof OperationPendingException)
			return 10037;
		else if(ex instanceof NotYetBoundException)
			return 10022;
		else
			return 10061;
	}
	
	private int mapExceptionToError(Exception ex)
	{
		if(ex instanceof ConnectionPendingException)
			return 10037;		
		else if(ex instanceof SocketArgumentException)
			return 10022;
		else if(ex instanceof UnsupportedAddressTypeException)
			return 10049;
		else if(ex instanceof ClosedChannelException)
			return 10058;
		else if(ex instanceof UnknownHostException)
			return 11001;
		else if(ex instanceof IOException)
			return 10048;
		else
			return 10061;
	}
	
	/**
	 * Sizes one new array by summing the segment counts, then copies each segment's range from its
	 * offset in collection order, turning null Byte elements into 0. Segments with counts 2 and 3
	 * give 5 bytes, the first two from the first segment; an empty collection gives an empty
	 * array.
	 */
	private static byte[] toByteArray(Collection2<ArraySegment<Byte>> buffers)
	{
		int length = 0;
		for(ArraySegment<Byte> buffer : buffers)
		{
			length += buffer.getCount();
		}
		byte[] bytes = new byte[length];
		int i = 0;
		for(ArraySegment<Byte> buffer : buffers)
		{
			Byte[] array = buffer.getArray();
			for(int j = buffer.getOffset(), max = j + buffer.getCount(); j < max; ++j)
			{
				bytes[i++] = array[j] == null ? 0 : array[j];
			}
		}
		return bytes;
	}
	
	/**
	 * Reverse of toByteArray: walks the segments in the same order, filling their ranges from the
	 * front of bytes, and returns once length bytes are written. The stop test follows each write,
	 * so when a segment has room at least one byte is written even for a length of 0.
	 */
	private static void copyToBuffers(byte[] bytes, int length, Collection2<ArraySegment<Byte>> buffers)
	{
		int i = 0;
		for(ArraySegment<Byte> buffer : buffers)
		{
			Byte[] array = buffer.getArray();
			for(int j = buffer.getOffset(), max = j + buffer.getCount(); j < max; ++j)
			{
				array[j] = bytes[i++];
				if(i >= length)
					return;
			}
		}
	}
	
	/**
	 * Job for beginAcceptWithCallback; owner is the socket wrapping the accepted channel and stays
	 * null until success.
	 */
	private static class AcceptResult extends AsyncResultBase
	{
		private AsyncSocket owner;
		
		private AcceptResult(Object tag)
		{
			super(tag);
		}
		
		public void setOwner(AsyncSocket acceptedSocket)
		{
			this.owner = acceptedSocket;
		}
		
		public AsyncSocket getOwner()
		{
			return owner;
		}
	}
	
	/**
	 * Shared completion state for the Job-returning operations. completed is set from the I/O
	 * completion side, and waiters use a wait handle created on first request. Creating the handle
	 * and signalling it both happen under this object's lock, and completed is written before
	 * setCompleted takes the lock, so whichever runs second sees the other's effect. A failure is
	 * kept as a throwable and raised again on the caller's thread by rethrowError.
	 */
	private static class AsyncResultBase
		implements Job
	{
		private Object tag;
		private WaitHandle waitHandle;
		private boolean completed = false;
		private Throwable err;
		private int flags = 0;
		
		private AsyncResultBase(Object tag)
		{
			this.tag = tag;
		}
		
		@Override
		public Object getUserState()
		{
			return tag;
		}

		@Override
		public WaitHandle getWaitHandle()
		{
			synchronized(this)
			{
				if(waitHandle == null)
				{
					// The handle is seeded with the current completed value, covering completion
					// that happened before anyone asked to wait.
					waitHandle = new FlagContext(completed);
				}
			}
			return waitHandle;
		}

		@Override
		public boolean isCompletedSynchronously()
		{
			// Results always complete from a handler, never inside the begin call.
			return false;
		}

		@Override
		public boolean isCompleted()
		{
			return completed;
		}
		
		public void setCompleted(boolean value)
		{
			completed = value;
			synchronized(this)
			{
				if(waitHandle != null && value)
				{
					((FlagContext)waitHandle).set();
				}
			}
		}
		
		/**
		 * Recording a failure also marks the result complete, which releases an end method blocked
		 * on the wait handle.
		 */
		public void setException(Throwable err)
		{
			this.err = err;
			setCompleted(true);
		}
		
		/**
		 * Unchecked exceptions are rethrown unchanged; checked exceptions and Errors are wrapped
		 * in RuntimeException.
		 */
		public void rethrowError()
		{
			if(err != null)
			{
				if(err instanceof RuntimeException)
					throw (RuntimeException)err;
				throw new RuntimeException(err);
			}
		}
		
		public int getFlags()
		{
			return flags;
		}
	}
	
	/**
	 * value holds the byte count reported by the read and returned by endReceive.
	 */
	private static class ReceiveResult extends AsyncResultBase
	{
		private int value;
		
		private ReceiveResult(Object tag)
		{
			super(tag);
		}
		
		public Integer getValue()
		{
			return value;
		}
		
		public void setValue(int value)
		{
			this.value = value;
		}
	}
	
	/**
	 * For gathered sends it keeps the source segments and the flattened buffer so setValue can
	 * copy the written prefix back into the segments.
	 */
	private static class SendResult extends AsyncResultBase
	{
		private int value;
		private Collection2<ArraySegment<Byte>> segments;
		private ByteBuffer buffer;

		private SendResult(Object tag)
		{
			super(tag);
		}
		
		private SendResult(Object tag, Collection2<ArraySegment<Byte>> segments, ByteBuffer buffer)
		{
			super(tag);
			this.segments = segments;
			this.buffer = buffer;
		}
		
		public Integer getValue()
		{
			return value;
		}
		
		/**
		 * With segments present, the first value bytes of the flattened array are copied back into
		 * them; the write does not change that array, so the segments keep their own bytes, with
		 * null elements now 0.
		 */
		public void setValue(int value)
		{
			this.value = value;
			if(segments != null)
			{
				copyToBuffers(buffer.array(), value, segments);
			}
		}
	}
	
	/**
	 * Package-visible Job for beginAcceptOn holding the read buffer, the count the read reported
	 * and the receiving SocketState, all three handed back by endAcceptFrom.
	 */
	static class ReadResult extends AsyncResultBase
	{
		private byte[] data;
		private int count;
		private SocketState state;

		private ReadResult(SocketState state, Object tag)
		{
			super(tag);
			this.state = state;
		}
		
		public byte[] getData()
		{
			return data;
		}
		
		public void setData(byte[] data)
		{
			this.data = data;
		}
		
		public int getCount()
		{
			return count;
		}
		
		public void setCount(int count)
		{
			this.count = count;
		}
		
		public SocketState getState()
		{
			return state;
		}
	}
}
