package wq;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okio.Timeout;
import retrofit2.CallAdapter;
import retrofit2.Callback;
import retrofit2.Converter;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;

/**
 * Stand-in for Retrofit 2's retrofit2.Retrofit under the renamed name wq.r_2, with its Builder as
 * r_2.b_2. It wraps a real Retrofit built from the same settings: converters, call adapters (the
 * app's own), the OkHttp client and retrofit2.Response all come from it.
 * Only create (g) is done here, because Retrofit reads only its own annotation classes while many
 * service interfaces carry the renamed ones (zq.*). It reads both kinds for what the services use
 * (POST, Body, Multipart, Part, PartMap) and builds and parses each request as Retrofit does.
 */
public final class r_2 {

    public final Retrofit retrofit;

    private final Map<Method, ServiceMethod> serviceMethods = new ConcurrentHashMap<>();

    public r_2(Retrofit retrofit) {
        this.retrofit = retrofit;
    }

    /**
     * create.
     */
    public <T> T g(Class<T> service) {
        return create(service);
    }

    /**
     * An implementation of the service interface: each method call returns its call adapter's
     * result around a request that is built and sent only when the call runs.
     */
    @SuppressWarnings("unchecked")
    public <T> T create(Class<T> service) {
        if (!service.isInterface()) {
            throw new IllegalArgumentException("API declarations must be interfaces.");
        }
        return (T) Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service},
                (proxy, method, args) -> {
                    if (method.getDeclaringClass() == Object.class) {
                        return method.invoke(this, args);
                    }
                    ServiceMethod serviceMethod = serviceMethods.get(method);
                    if (serviceMethod == null) {
                        serviceMethod = new ServiceMethod(method);
                        serviceMethods.put(method, serviceMethod);
                    }
                    return serviceMethod.callAdapter.adapt(
                            new HttpCall(serviceMethod, args == null ? new Object[0] : args));
                });
    }

    /**
     * Stand-in for retrofit2.Retrofit.Builder: c baseUrl, a addCallAdapterFactory, h client,
     * b addConverterFactory, e build.
     */
    public static final class b_2 {

        private final Retrofit.Builder builder = new Retrofit.Builder();

        public b_2 c(String baseUrl) {
            builder.baseUrl(baseUrl);
            return this;
        }

        public b_2 a(CallAdapter.Factory factory) {
            builder.addCallAdapterFactory(factory);
            return this;
        }

        public b_2 h(OkHttpClient client) {
            builder.client(client);
            return this;
        }

        public b_2 b(Converter.Factory factory) {
            builder.addConverterFactory(factory);
            return this;
        }

        public r_2 e() {
            return new r_2(builder.build());
        }
    }

    private enum Kind { BODY, PART, PART_MAP }

    /**
     * One service method, read once: its path, its parameters and the adapter and converter
     * Retrofit picks for its return type.
     */
    private final class ServiceMethod {

        final String relativeUrl;
        final boolean multipart;
        final Kind[] kinds;
        final String[] partNames;
        final Converter<Object, RequestBody>[] converters;
        final CallAdapter<Object, Object> callAdapter;
        final Converter<ResponseBody, Object> responseConverter;

        @SuppressWarnings("unchecked")
        ServiceMethod(Method method) {
            Annotation[] methodAnnotations = method.getAnnotations();
            String url = null;
            boolean isMultipart = false;
            for (Annotation annotation : methodAnnotations) {
                if (annotation instanceof POST) {
                    url = ((POST) annotation).value();
                } else if (annotation instanceof Multipart) {
                    isMultipart = true;
                }
            }
            if (url == null) {
                throw error(method, "HTTP method annotation is required (only POST is read).");
            }
            relativeUrl = url;
            multipart = isMultipart;

            Type[] types = method.getGenericParameterTypes();
            Annotation[][] parameterAnnotations = method.getParameterAnnotations();
            kinds = new Kind[types.length];
            partNames = new String[types.length];
            converters = new Converter[types.length];
            for (int i = 0; i < types.length; i++) {
                Type valueType = types[i];
                for (Annotation annotation : parameterAnnotations[i]) {
                    if (annotation instanceof Body) {
                        kinds[i] = Kind.BODY;
                    } else if (annotation instanceof Part) {
                        kinds[i] = Kind.PART;
                        partNames[i] = ((Part) annotation).value();
                    } else if (annotation instanceof PartMap) {
                        kinds[i] = Kind.PART_MAP;
                        if (!(valueType instanceof ParameterizedType)) {
                            throw error(method, "Map must include generic types (parameter #" + (i + 1) + ")");
                        }
                        valueType = ((ParameterizedType) valueType).getActualTypeArguments()[1];
                    }
                }
                if (kinds[i] == null) {
                    throw error(method, "No Retrofit annotation found. (parameter #" + (i + 1) + ")");
                }
                if ((kinds[i] == Kind.BODY) == multipart) {
                    throw error(method, multipart
                            ? "@Body parameters cannot be used with form or multi-part encoding."
                            : "@Part parameters can only be used with multipart encoding.");
                }
                converters[i] = (Converter<Object, RequestBody>) (Converter<?, RequestBody>)
                        retrofit.requestBodyConverter(valueType, parameterAnnotations[i], methodAnnotations);
            }

            callAdapter = (CallAdapter<Object, Object>)
                    retrofit.callAdapter(method.getGenericReturnType(), methodAnnotations);
            responseConverter = retrofit.responseBodyConverter(callAdapter.responseType(), methodAnnotations);
        }

        Request request(Object[] args) throws IOException {
            HttpUrl url = retrofit.baseUrl().resolve(relativeUrl);
            if (url == null) {
                throw new IllegalArgumentException("Malformed URL. Base: " + retrofit.baseUrl() + ", Relative: " + relativeUrl);
            }
            RequestBody body = null;
            MultipartBody.Builder parts = multipart ? new MultipartBody.Builder().setType(MultipartBody.FORM) : null;
            for (int i = 0; i < args.length; i++) {
                Object value = args[i];
                if (kinds[i] == Kind.BODY) {
                    if (value == null) {
                        throw new IllegalArgumentException("Body parameter value must not be null.");
                    }
                    body = converters[i].convert(value);
                } else if (kinds[i] == Kind.PART) {
                    if (value != null) {
                        parts.addPart(partHeaders(partNames[i]), converters[i].convert(value));
                    }
                } else {
                    if (value == null) {
                        throw new IllegalArgumentException("Part map was null.");
                    }
                    for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                        if (entry.getKey() == null || entry.getValue() == null) {
                            throw new IllegalArgumentException("Part map contained null key or value.");
                        }
                        parts.addPart(partHeaders(entry.getKey().toString()), converters[i].convert(entry.getValue()));
                    }
                }
            }
            if (multipart) {
                body = parts.build();
            } else if (body == null) {
                // A POST without a body parameter sends an empty body.
                body = RequestBody.create(null, new byte[0]);
            }
            return new Request.Builder().url(url).post(body).build();
        }

        Headers partHeaders(String name) {
            return Headers.of("Content-Disposition", "form-data; name=\"" + name + "\"",
                    "Content-Transfer-Encoding", "binary");
        }

        /**
         * Non-2xx answers keep their body as the error body; 204 and 205 have no body to convert.
         */
        Response<Object> parse(okhttp3.Response rawResponse) throws IOException {
            ResponseBody body = rawResponse.body();
            try {
                int code = rawResponse.code();
                if (code < 200 || code >= 300) {
                    return Response.error(ResponseBody.create(body.contentType(), body.bytes()), rawResponse);
                }
                if (code == 204 || code == 205) {
                    return Response.success(null, rawResponse);
                }
                return Response.success(responseConverter.convert(body), rawResponse);
            } finally {
                body.close();
            }
        }

        IllegalArgumentException error(Method method, String message) {
            return new IllegalArgumentException(message + "\n    for method "
                    + method.getDeclaringClass().getSimpleName() + "." + method.getName());
        }
    }

    /**
     * The call handed to the call adapters: one OkHttp call, created when it first runs.
     */
    private final class HttpCall implements retrofit2.Call<Object> {

        final ServiceMethod serviceMethod;
        final Object[] args;
        okhttp3.Call rawCall;
        boolean executed;
        volatile boolean canceled;

        HttpCall(ServiceMethod serviceMethod, Object[] args) {
            this.serviceMethod = serviceMethod;
            this.args = args;
        }

        synchronized okhttp3.Call rawCall() throws IOException {
            if (rawCall == null) {
                rawCall = retrofit.callFactory().newCall(serviceMethod.request(args));
            }
            return rawCall;
        }

        synchronized okhttp3.Call start() throws IOException {
            if (executed) {
                throw new IllegalStateException("Already executed.");
            }
            executed = true;
            okhttp3.Call call = rawCall();
            if (canceled) {
                call.cancel();
            }
            return call;
        }

        @Override
        public Response<Object> execute() throws IOException {
            return serviceMethod.parse(start().execute());
        }

        @Override
        public void enqueue(final Callback<Object> callback) {
            okhttp3.Call call;
            try {
                call = start();
            } catch (IOException | RuntimeException e) {
                callback.onFailure(this, e);
                return;
            }
            call.enqueue(new okhttp3.Callback() {
                @Override
                public void onResponse(okhttp3.Call call, okhttp3.Response rawResponse) {
                    Response<Object> response;
                    try {
                        response = serviceMethod.parse(rawResponse);
                    } catch (Throwable t) {
                        callback.onFailure(HttpCall.this, t);
                        return;
                    }
                    callback.onResponse(HttpCall.this, response);
                }

                @Override
                public void onFailure(okhttp3.Call call, IOException e) {
                    callback.onFailure(HttpCall.this, e);
                }
            });
        }

        @Override
        public synchronized boolean isExecuted() {
            return executed;
        }

        @Override
        public void cancel() {
            canceled = true;
            okhttp3.Call call;
            synchronized (this) {
                call = rawCall;
            }
            if (call != null) {
                call.cancel();
            }
        }

        @Override
        public synchronized boolean isCanceled() {
            return canceled || (rawCall != null && rawCall.isCanceled());
        }

        @Override
        public HttpCall clone() {
            return new HttpCall(serviceMethod, args);
        }

        @Override
        public synchronized Request request() {
            try {
                return rawCall().request();
            } catch (IOException e) {
                throw new RuntimeException("Unable to create request.", e);
            }
        }

        @Override
        public synchronized Timeout timeout() {
            try {
                return rawCall().timeout();
            } catch (IOException e) {
                throw new RuntimeException("Unable to create call.", e);
            }
        }
    }
}
